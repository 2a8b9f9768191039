// Stand-in for PlaceholderAPI's plugin: its presence on the server is what other plugins look for
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public final class PlaceholderAPIPlugin extends JavaPlugin {
}
