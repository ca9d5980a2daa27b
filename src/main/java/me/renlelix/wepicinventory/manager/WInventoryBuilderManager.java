/*
 * Loads one inventory builder per .yml file in the inventorys folder, keyed by the file name
 * without its extension, and looks builders up by that id.
 */
package me.renlelix.wepicinventory.manager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.renlelix.wepicinventory.WEpicInventory;
import me.renlelix.wepicinventory.inventory.WEInventoryBuilder;

import org.bukkit.configuration.file.YamlConfiguration;

public class WInventoryBuilderManager {
    private Map<String, WEInventoryBuilder> inventoryBuilderMap;

    public WInventoryBuilderManager() {
        init();
    }

    /**
     * 装载背包构造器，默认储存在inventorys文件夹下面，一个背包一个文件
     */
    public void init() {
        inventoryBuilderMap = new HashMap<>();
        File file = new File(WEpicInventory.getPlugin().getDataFolder(), "inventorys");
        // The folder is created and seeded with the bundled default file only when it is missing.
        // An existing folder with no files loads no builders.
        if (!file.exists()) {
            file.mkdirs();
            WEpicInventory.getPlugin().saveResource("inventorys" + File.separatorChar + "主界面.yml", true);
        }
        //读取文件夹中的yml文件
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File invFile : files) {
                    String id = invFile.getName();
                    if (id.endsWith(".yml")) {
                        // Every occurrence of .yml in the name is removed. For example, shop.yml
                        // gives id shop and x.yml.yml gives id x.
                        id = id.replace(".yml", "");
                        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(invFile);
                        WEInventoryBuilder builder = new WEInventoryBuilder(id, yamlConfiguration);
                        putInventoryBuilder(id, builder);
                    }
                }
            }
        }
    }

    public WEInventoryBuilder getInventoryBuilder(String id) {
        return inventoryBuilderMap.get(id);
    }

    /**
     * Replaces any builder already stored under the id. Entries added here last until the next
     * init rebuilds the map.
     */
    public void putInventoryBuilder(String id, WEInventoryBuilder builder) {
        inventoryBuilderMap.put(id, builder);
    }

    public Map<String, WEInventoryBuilder> getInventoryBuilderMap() {
        return inventoryBuilderMap;
    }
}
