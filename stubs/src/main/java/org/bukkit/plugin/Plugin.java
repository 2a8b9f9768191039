// Stand-in for Bukkit's Plugin: what the server and other plugins see of a plugin
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.logging.Logger;

public interface Plugin {

    boolean isEnabled();

    InputStream getResource(String filename);

    Logger getLogger();

    PluginDescriptionFile getDescription();
}
