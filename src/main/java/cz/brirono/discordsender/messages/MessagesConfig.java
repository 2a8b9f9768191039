/*
 * Loads the language file messages_<lang>.yml from the plugin data folder into shared static state
 * and hands out its strings with :nl: turned into newlines. setup must run first. It copies the
 * bundled file when the data folder lacks one, and falls back to en when no such bundle exists. It
 * then updates the file against the English bundle and reloads it, with the bundled language file
 * as defaults. get, getMsg and save all use the file and configuration set there.
 */
package cz.brirono.discordsender.messages;

import com.google.common.base.Charsets;
import com.tchristofferson.configupdater.ConfigUpdater;

import cz.brirono.discordsender.DiscordSender;
import cz.brirono.discordsender.utils.Utils;
import cz.brirono.discordsender.utils.console.ConsoleLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessagesConfig {
    private static File file;
    private static FileConfiguration configuration;

    private static String lang;

    public static void setup(String setupLang) {
        ConsoleLogger.sendInfo("Using lang '" + setupLang + "'");

        lang = setupLang;
        //If this is the first time this plugin is being run and the config doesn't exist, create it
        if (!DiscordSender.getInstance().getDataFolder().exists()) {
            DiscordSender.getInstance().getDataFolder().mkdir();
        }

        //Set the file
        file = new File(DiscordSender.getInstance().getDataFolder() + "/messages_" + lang + ".yml");

        if (!file.exists()) {
            ConsoleLogger.sendWarn("messages_" + lang + ".yml does not exist!");
            // Only a language shipped inside the plugin jar can be created; any other choice
            // restarts setup with en.
            if(DiscordSender.getInstance().getResource("messages_" + lang + ".yml") == null) {
                ConsoleLogger.sendWarn("Lang " + lang + " not found in our database. Using 'en'!");
                //Lang is not bundled, fall back to English
                setup("en");
                return;
            }
            // Passing false keeps an existing copy; here the file is known to be absent.
            DiscordSender.getInstance().saveResource("messages_" + lang + ".yml", false);
        }

        configuration = YamlConfiguration.loadConfiguration(file);

        //Update the file using the bundled English messages as template
        try {
            // The English bundle is the template for every language, so keys it has that the file
            // lacks can be added to the file.
            ConfigUpdater.update(DiscordSender.getInstance(), "messages_en.yml", file, new ArrayList<>());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reloads from disk so the in-memory copy matches the updated file and picks up the
        // bundled defaults.
        reloadConfig();

        ConsoleLogger.sendInfo("messages_" + lang + ".yml loaded successfully!");
    }


    public static void reloadConfig() {
        configuration = YamlConfiguration.loadConfiguration(file);

        //Look for defaults in the embedded resource
        InputStream defConfigStream = DiscordSender.getInstance().getResource("messages_" + lang + ".yml");

        // With no bundled file for the language, values come from disk only and no defaults are
        // set.
        if (defConfigStream == null) {
            return;
        }

        //Set defConfig
        configuration.setDefaults(YamlConfiguration.loadConfiguration(
                new InputStreamReader(defConfigStream, Charsets.UTF_8))
        );

    }

    public static FileConfiguration get() {
        return configuration;
    }

    public static String getMsg(String path) {
        // :nl: is replaced before colouring, and this placeholder is separate from the config's
        // newLinePlaceholder.
        return Utils.colorizer(configuration.getString(path).replace(":nl:", "\n"));
    }

    public static String getMsgUncolorized(String path) {
        return configuration.getString(path).replace(":nl:", "\n");
    }

    public static void save() {
        try {
            configuration.save(file);
        } catch (IOException e) {
            ConsoleLogger.sendWarn("Unable to save file messages_"+lang+".yml");
            return;
        }
        ConsoleLogger.sendInfo("Successfully saved file messages_" + lang + ".yml");
    }
}
