// Stand-in for Bukkit's Configuration: the root section of a configuration
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
