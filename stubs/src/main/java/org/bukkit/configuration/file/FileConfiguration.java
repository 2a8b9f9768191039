// Stand-in for Bukkit's FileConfiguration: a configuration kept in a file
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {

    public void setDefaults(Configuration defaults) {
        // Null is accepted here, unlike Bukkit, which rejects it.
        this.defaults = (MemorySection) defaults;
    }

    public abstract String saveToString();

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }
}
