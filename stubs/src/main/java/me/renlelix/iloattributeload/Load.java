/*
 * Stand-in for the ItemLoreOrigin attribute loader: the items handed in, kept per source class and
 * player (by UUID), each change printed.
 */
package me.renlelix.iloattributeload;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

public class Load {
    private static final Map<String, List<ItemStack>> items = new ConcurrentHashMap<>();

    public static void setItems(Class<?> source, UUID uuid, List<ItemStack> itemStacks) {
        items.put(source.getName() + " " + uuid, itemStacks);
        System.out.println(ChatColor.stripColor("[ItemLoreOrigin] " + uuid + ": items " + itemStacks));
    }

    public static void removeItems(Class<?> source, UUID uuid) {
        items.remove(source.getName() + " " + uuid);
        System.out.println("[ItemLoreOrigin] " + uuid + ": items removed");
    }

    /** Host side: what the source last set for the player, or null. */
    public static List<ItemStack> getItems(Class<?> source, UUID uuid) {
        return items.get(source.getName() + " " + uuid);
    }
}
