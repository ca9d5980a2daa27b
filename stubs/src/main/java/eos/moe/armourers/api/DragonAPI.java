/*
 * Stand-in for DragonArmourers' API: an item's skin is its "时装: NAME" lore line, its skin type
 * its "时装类型: TYPE" line ("" when it has none); updatePlayerSkin asks the listeners for the
 * player's skins and keeps them.
 */
package eos.moe.armourers.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DragonAPI {
    private static final Map<UUID, List<String>> skins = new ConcurrentHashMap<>();

    public static String getItemSkinName(ItemStack item) {
        return loreValue(item, "时装");
    }

    public static String getItemSkinType(ItemStack item) {
        String type = loreValue(item, "时装类型");
        return type == null ? "" : type;
    }

    public static void updatePlayerSkin(Player player) {
        PlayerSkinUpdateEvent event = new PlayerSkinUpdateEvent(player, new ArrayList<>());
        Bukkit.getPluginManager().callEvent(event);
        skins.put(player.getUniqueId(), event.getSkinList());
        System.out.println("[DragonArmourers] " + player.getName() + ": skins " + event.getSkinList());
    }

    /** Host side: the skins the player wears since the last update, or null. */
    public static List<String> getPlayerSkins(Player player) {
        return skins.get(player.getUniqueId());
    }

    private static String loreValue(ItemStack item, String key) {
        if (item.hasItemMeta()) {
            for (String line : item.getItemMeta().getLore()) {
                String[] parts = ChatColor.stripColor(line).split("[:：]", 2);
                if (parts.length == 2 && parts[0].trim().equals(key)) {
                    return parts[1].trim();
                }
            }
        }
        return null;
    }
}
