// Stand-in for Bukkit's YamlRepresenter: writes values as YAML, a section as a map
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

public class YamlRepresenter extends Representer {

    public YamlRepresenter() {
        super(new DumperOptions());
        // Unlike Bukkit's, ConfigurationSerializable values get no map form here.
        this.multiRepresenters.put(MemorySection.class,
            data -> representMapping(Tag.MAP, ((MemorySection) data).getValues(false), DumperOptions.FlowStyle.AUTO));
    }
}
