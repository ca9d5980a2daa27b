/*
 * Stand-in for CraftBukkit v1_12_R1's CraftItemStack: the server-side (NMS) copy of an item.
 */
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.Item;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
        // Copies the type alone; CraftBukkit also copies amount and tags.
        return new net.minecraft.server.v1_12_R1.ItemStack(Item.of(original == null ? Material.AIR : original.getType()));
    }
}
