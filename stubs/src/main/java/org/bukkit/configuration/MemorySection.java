// Stand-in for Bukkit's MemorySection: values by dotted path, in their order, with nested sections
// and, on a root, defaults that answer where it has no value of its own
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

    private final Map<String, Object> map = new LinkedHashMap<>();
    protected MemorySection defaults;

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : this.map.entrySet()) {
            keys.add(entry.getKey());
            // The keys of a nested section follow its own
            if (deep && entry.getValue() instanceof MemorySection)
                for (String key : ((MemorySection) entry.getValue()).getKeys(true))
                    keys.add(entry.getKey() + "." + key);
        }
        return keys;
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : getKeys(deep))
            values.put(key, find(key));
        return values;
    }

    // The value set at the path, defaults aside
    private Object find(String path) {
        Object value = this;
        for (String key : path.split("\\."))
            value = value instanceof MemorySection ? ((MemorySection) value).map.get(key) : null;
        return value;
    }

    public Object get(String path) {
        Object value = find(path);
        return value == null && this.defaults != null ? this.defaults.get(path) : value;
    }

    public void set(String path, Object value) {
        // Walk to the path's section, creating the ones missing
        MemorySection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.map.get(keys[i]) instanceof MemorySection))
                section.map.put(keys[i], new MemorySection());
            section = (MemorySection) section.map.get(keys[i]);
        }
        // A null value is stored under its key here, so getKeys still lists the key, unlike
        // Bukkit, which removes the key on null.
        section.map.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return find(path) != null;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        // A section found only among the defaults is returned itself here, whereas Bukkit creates
        // a new empty section at the path.
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public String getString(String path, String def) {
        Object value = find(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path, int def) {
        Object value = find(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = find(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public void addDefault(String path, Object value) {
        if (this.defaults == null)
            this.defaults = new MemorySection();
        this.defaults.set(path, value);
    }
}
