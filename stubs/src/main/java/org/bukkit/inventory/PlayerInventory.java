/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.inventory.PlayerInventory: 41 slots, 0-35 storage with
 * the main hand at 0, 36 feet, 37 legs, 38 chest, 39 head, 40 off-hand; empty slots hold null.
 */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[41];

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /**
     * The main hand is always slot 0 here; Bukkit uses the held hotbar slot.
     */
    public ItemStack getItemInMainHand() {
        return items[0] == null ? new ItemStack(Material.AIR) : items[0];
    }

    public void setItemInMainHand(ItemStack item) {
        items[0] = item;
    }
}
