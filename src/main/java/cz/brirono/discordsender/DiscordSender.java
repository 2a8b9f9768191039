/*
 * Starts the plugin. On enable it sets the static instance, prepares config.yml, loads messages
 * for the configured "lang", builds the manager and the controller, then registers the command
 * executor. The order of these steps matters because the controller and the command executor read
 * getInstance() in their field initializers. Those objects then reach the manager and the
 * controller through the getters here. Metrics setup runs last.
 */
package cz.brirono.discordsender;

import com.tchristofferson.configupdater.ConfigUpdater;

import cz.brirono.discordsender.commands.DiscordSenderCommands;
import cz.brirono.discordsender.controllers.DiscordSenderController;
import cz.brirono.discordsender.managers.DiscordSenderManager;
import cz.brirono.discordsender.messages.MessagesConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bstats.bukkit.Metrics;

import org.bukkit.plugin.java.JavaPlugin;

public class DiscordSender extends JavaPlugin {

    /**
     * Null until onEnable runs, so any getInstance() call made earlier returns null.
     */
    private static DiscordSender instance;

    private DiscordSenderManager discordSenderManager;
    private DiscordSenderController discordSenderController;

    @Override
    public void onEnable() {
        // Init instance
        instance = this;

        // Load config and messages
        this.loadConfig();
        // Runs after loadConfig so that "lang" is read from the updated and reloaded config.
        MessagesConfig.setup(getConfig().getString("lang"));

        // Load managers and controllers
        this.discordSenderManager = new DiscordSenderManager();
        // Built after the instance is set, because its plugin field is captured from getInstance()
        // when the object is created.
        this.discordSenderController = new DiscordSenderController();

        // Load commands
        this.getCommand("discordsender").setExecutor(new DiscordSenderCommands());

        // Set up bStats
        bStats();
    }

    @Override
    public void onDisable() {

    }

    public void bStats() {
        int pluginId = 15769;
        new Metrics(this, pluginId);
    }

    //  Load config.yml file
    public void loadConfig() {
        // Create config folder if does not exists
        if (!this.getDataFolder().exists())
            this.getDataFolder().mkdir();

        // Load and update config.yml from default file
        this.saveDefaultConfig();
        // Points at the same file that saveDefaultConfig just wrote when it was missing.
        File config = new File(this.getDataFolder() + "/config.yml");
        try {
            // These sections are passed to ConfigUpdater as ignored, so it leaves their
            // user-defined entries as they are while it merges new default keys.
            List<String> ignoredSections = new ArrayList<>();
            ignoredSections.add("messages");
            ignoredSections.add("webhooks");
            ConfigUpdater.update(this, "config.yml", config, ignoredSections);
        } catch (IOException e) {
            // An I/O failure only prints the trace, and reloadConfig below still runs on whatever
            // file exists.
            e.printStackTrace();
        }
        // Reload config.yml
        this.reloadConfig();
    }

    public DiscordSenderManager getDiscordSenderManager() {
        return this.discordSenderManager;
    }

    public DiscordSenderController getDiscordSenderController() {
        return this.discordSenderController;
    }


    public static DiscordSender getInstance() {
        return instance;
    }

}
