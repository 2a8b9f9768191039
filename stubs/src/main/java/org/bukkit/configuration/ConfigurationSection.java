// Stand-in for Bukkit's ConfigurationSection: a section of a configuration
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);
}
