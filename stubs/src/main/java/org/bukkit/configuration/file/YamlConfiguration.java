/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.configuration.file.YamlConfiguration: the YAML itself is
 * SnakeYAML's; maps become sections, and ItemStacks are written as maps marked "==" and read back.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Unlike Bukkit, a leading comment header is neither kept on load nor written back on save.
 */
public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | InvalidConfigurationException e) {
            // A missing file is reported too; Bukkit ignores FileNotFoundException and logs other
            // failures through its logger.
            System.out.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object root;
        try {
            root = yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        map.clear();
        if (root instanceof Map) {
            fill(this, (Map<?, ?>) root);
        } else if (root != null) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
    }

    private static void fill(ConfigurationSection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                Map<?, ?> child = (Map<?, ?>) value;
                // Only ItemStack maps given as map values are rebuilt; Bukkit rebuilds any
                // registered class marked "==", inside lists too.
                if (ItemStack.class.getName().equals(child.get("=="))) {
                    value = ItemStack.deserialize(child);
                } else {
                    ConfigurationSection childSection = new ConfigurationSection();
                    fill(childSection, child);
                    value = childSection;
                }
            }
            section.set(String.valueOf(entry.getKey()), value);
        }
    }

    @Override
    public String saveToString() {
        Map<String, Object> tree = tree(this);
        return tree.isEmpty() ? "" : yaml().dump(tree);
    }

    private static Map<String, Object> tree(ConfigurationSection section) {
        Map<String, Object> tree = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            if (value instanceof ConfigurationSection) {
                value = tree((ConfigurationSection) value);
            } else if (value instanceof ItemStack) {
                value = ((ItemStack) value).serialize();
            }
            tree.put(key, value);
        }
        return tree;
    }

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }
}
