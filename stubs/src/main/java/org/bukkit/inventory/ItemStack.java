/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.inventory.ItemStack: type, amount and lore, written to
 * YAML as a map marked "==" and read back.
 */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    @Getter
    private final Material type;
    @Getter
    @Setter
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null && meta.hasLore();
    }

    /** A copy of the meta, a new empty one if the item has none, null for air. */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        return type == Material.AIR ? null : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        // Always true here; Bukkit returns false for meta unfit for the material.
        return true;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        // Bukkit's serialize omits "==", which its YAML writer adds, and amount 1, and keeps lore
        // in a nested "meta" map.
        map.put("==", ItemStack.class.getName());
        map.put("type", type.name());
        map.put("amount", amount);
        if (hasItemMeta()) {
            map.put("lore", meta.getLore());
        }
        return map;
    }

    public static ItemStack deserialize(Map<?, ?> map) {
        Object amount = map.get("amount");
        ItemStack item = new ItemStack(Material.valueOf(String.valueOf(map.get("type"))), amount instanceof Number ? ((Number) amount).intValue() : 1);
        if (map.get("lore") instanceof List) {
            List<String> lore = new ArrayList<>();
            for (Object line : (List<?>) map.get("lore")) {
                lore.add(String.valueOf(line));
            }
            ItemMeta itemMeta = new ItemMeta();
            itemMeta.setLore(lore);
            item.setItemMeta(itemMeta);
        }
        return item;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (hasItemMeta() ? " " + meta.getLore() : "");
    }
}
