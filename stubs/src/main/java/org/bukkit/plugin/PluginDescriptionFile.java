// Stand-in for Bukkit's PluginDescriptionFile: what a plugin's plugin.yml says (see README).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, ?> commands;

    public PluginDescriptionFile(InputStream pluginYml) {
        Map<String, ?> fields = new Yaml().load(pluginYml);
        // A missing name, version or main becomes the text "null" here, whereas Bukkit throws
        // InvalidDescriptionException.
        name = String.valueOf(fields.get("name"));
        version = String.valueOf(fields.get("version"));
        main = String.valueOf(fields.get("main"));
        Object declared = fields.get("commands");
        commands = declared instanceof Map ? (Map<String, ?>) declared : Collections.<String, Object>emptyMap();
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /** The commands plugin.yml declares, by name. */
    public Map<String, ?> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
