/*
 * Stand-in for SX-Attribute's API: attribute data read from items' "name: number" lore lines, kept
 * per source class and player; a player's stats are the sum of that and of the vanilla armour and
 * off-hand as last read by updateEquipmentData; updateStats prints them.
 */
package github.saukiya.sxattribute.api;

import github.saukiya.sxattribute.data.attribute.SXAttributeData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SXAttributeAPI {
    private final Map<UUID, Map<Class<?>, SXAttributeData>> apiData = new ConcurrentHashMap<>();
    private final Map<UUID, SXAttributeData> equipmentData = new ConcurrentHashMap<>();
    private final Map<UUID, SXAttributeData> stats = new ConcurrentHashMap<>();

    public SXAttributeData getItemData(Player player, Object preLoad, ItemStack... items) {
        SXAttributeData data = new SXAttributeData();
        for (ItemStack item : items) {
            if (item != null && item.hasItemMeta()) {
                for (String line : item.getItemMeta().getLore()) {
                    data.addLore(line);
                }
            }
        }
        return data;
    }

    public void setEntityAPIData(Class<?> source, UUID uuid, SXAttributeData data) {
        apiData.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>()).put(source, data);
    }

    public void removeEntityAPIData(Class<?> source, UUID uuid) {
        Map<Class<?>, SXAttributeData> data = apiData.get(uuid);
        if (data != null) {
            data.remove(source);
        }
    }

    public void updateEquipmentData(Player player) {
        ItemStack[] worn = new ItemStack[5];
        for (int i = 0; i < worn.length; i++) {
            worn[i] = player.getInventory().getItem(36 + i);
        }
        equipmentData.put(player.getUniqueId(), getItemData(player, null, worn));
    }

    public void updateStats(Player player) {
        SXAttributeData total = new SXAttributeData();
        for (SXAttributeData data : apiData.getOrDefault(player.getUniqueId(), new ConcurrentHashMap<>()).values()) {
            total.add(data);
        }
        total.add(equipmentData.getOrDefault(player.getUniqueId(), new SXAttributeData()));
        stats.put(player.getUniqueId(), total);
        System.out.println("[SX-Attribute] " + player.getName() + ": stats " + total.getValues());
    }

    /** Host side: the player's stats as last updated, or null. */
    public SXAttributeData getStats(Player player) {
        return stats.get(player.getUniqueId());
    }
}
