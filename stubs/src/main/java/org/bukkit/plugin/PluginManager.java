// Stand-in for Bukkit's PluginManager: the plugins on the server, by name
package org.bukkit.plugin;

public interface PluginManager {

    Plugin getPlugin(String name);
}
