// Stand-in for Bukkit's YamlConfiguration: a configuration read from and saved as YAML
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return this.options;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        // A missing file is an empty configuration
        if (!file.exists())
            return new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // A read failure throws here, unlike Bukkit, which logs it and returns an empty
            // configuration.
            throw new UncheckedIOException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        // Malformed YAML throws here and a non-map top level is silently empty; Bukkit logs both
        // and returns an empty configuration.
        Object root = yaml().load(reader);
        if (root instanceof Map)
            configuration.load("", (Map<?, ?>) root);
        return configuration;
    }

    // Set each value under its path, a map as a section
    private void load(String prefix, Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String path = prefix + entry.getKey();
            if (entry.getValue() instanceof Map) {
                set(path, new MemorySection());
                load(path + ".", (Map<?, ?>) entry.getValue());
            } else {
                set(path, entry.getValue());
            }
        }
    }

    @Override
    public String saveToString() {
        // Defaults are saved where there is no value of their own, when asked
        if (this.options.copyDefaults && this.defaults != null)
            for (String path : this.defaults.getKeys(true))
                if (!this.isSet(path) && !(this.defaults.get(path) instanceof MemorySection))
                    set(path, this.defaults.get(path));

        String header = this.options.header == null ? "" : "# " + this.options.header.replace("\n", "\n# ") + "\n";
        return header + yaml().dump(this);
    }

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(new YamlConstructor(), new YamlRepresenter(), options);
    }
}
