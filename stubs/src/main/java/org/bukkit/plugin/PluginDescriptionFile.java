// Stand-in for Bukkit's PluginDescriptionFile: what a plugin's plugin.yml says of it
package org.bukkit.plugin;

import java.io.Reader;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public final class PluginDescriptionFile {

    private final YamlConfiguration yaml;

    public PluginDescriptionFile(Reader reader) {
        // Nothing is checked here, unlike Bukkit, which rejects a plugin.yml lacking name, version
        // or main.
        this.yaml = YamlConfiguration.loadConfiguration(reader);
    }

    public String getName() {
        return this.yaml.getString("name");
    }

    public String getVersion() {
        return this.yaml.getString("version");
    }

    public String getMain() {
        return this.yaml.getString("main");
    }

    @SuppressWarnings("unchecked")
    public List<String> getSoftDepend() {
        Object softDepend = this.yaml.get("softdepend");
        return softDepend instanceof List ? (List<String>) softDepend : List.of();
    }

    public Set<String> getCommands() {
        ConfigurationSection commands = this.yaml.getConfigurationSection("commands");
        return commands == null ? Set.of() : commands.getKeys(false);
    }
}
