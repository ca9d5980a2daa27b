/*
 * Holds one inventory's items under string slot keys, keeping equipment slots in a separate map
 * from ordinary slots, and writes both maps to a single YAML file. PlayerData fills the maps on
 * load and reads them directly when saving to the database.
 */
package me.renlelix.wepicinventory.data;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class WInventory {
    private String id;
    /**
     * Package-private so PlayerData can read both maps directly when it builds database data.
     */
    Map<String, ItemStack> equipmentItemStackMap;
    Map<String, ItemStack> itemStackMap;

    public WInventory(String id) {
        this.id = id;
        itemStackMap = new HashMap<>();
        equipmentItemStackMap = new HashMap<>();
    }

    /**
     * Only null removes a slot here; an AIR item is kept, unlike in setEquipmentItemStack.
     */
    public void setItemStack(String path, ItemStack itemStack) {
        if (itemStack == null) {
            itemStackMap.remove(path);
            return;
        } else {
            itemStackMap.put(path, itemStack);
        }
    }

    public void setEquipmentItemStack(String path, ItemStack itemStack) {
        if (itemStack == null || itemStack.getType().equals(Material.AIR)) {
            equipmentItemStackMap.remove(path);
            return;
        } else equipmentItemStackMap.put(path, itemStack);
    }

    public Collection<ItemStack> getEquipments() {
        return equipmentItemStackMap.values();
    }

    /**
     * Ordinary slots are checked first, and equipment is consulted only when no ordinary item
     * exists for the path.
     */
    public ItemStack getItemStack(String path) {
        ItemStack itemStack = itemStackMap.get(path);
        return itemStack != null ? itemStack : equipmentItemStackMap.get(path);
    }

    /**
     * Both maps share one set of top-level keys. If a key appeared in both, the ordinary item,
     * written second, would be the one saved.
     */
    public void saveLocal(File file) {
        YamlConfiguration yml = new YamlConfiguration();
        for (Map.Entry<String, ItemStack> entry : equipmentItemStackMap.entrySet()) {
            yml.set(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, ItemStack> entry : itemStackMap.entrySet()) {
            yml.set(entry.getKey(), entry.getValue());
        }
        try {
            yml.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveSql() {
    }

    public String getId() {
        return id;
    }
}
