// Stand-in for Bukkit's JavaPlugin: a plugin's data folder, config.yml, bundled resources and commands
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;

    // Called by the server once it has created the plugin
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public final void setEnabled(boolean enabled) {
        // The hook runs even when the state is unchanged here; Bukkit calls onEnable or onDisable
        // only on a change.
        this.enabled = enabled;
        if (enabled)
            onEnable();
        else
            onDisable();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    public FileConfiguration getConfig() {
        if (this.config == null)
            reloadConfig();
        return this.config;
    }

    public void reloadConfig() {
        // The data folder's config.yml, with the bundled one as its defaults
        this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null)
            this.config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
    }

    public void saveDefaultConfig() {
        if (!new File(this.dataFolder, "config.yml").exists())
            saveResource("config.yml", false);
    }

    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(this.dataFolder, resourcePath);
        try (InputStream resource = getResource(resourcePath)) {
            if (resource == null)
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            file.getParentFile().mkdirs();
            // An existing file is skipped silently here when replace is false, whereas Bukkit logs
            // a warning.
            if (replace || !file.exists())
                Files.copy(resource, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // A write failure throws here, where Bukkit logs it.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return this.server.getPluginCommand(name);
    }

    public Server getServer() {
        return this.server;
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger(this.description.getName());
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return this.description;
    }
}
