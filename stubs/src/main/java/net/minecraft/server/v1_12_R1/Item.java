/*
 * Stand-in for Minecraft 1.12.2's server Item (NMS v1_12_R1): armour materials give an ItemArmor
 * with the slot it is worn in, everything else a plain Item.
 */
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class Item {

    public static Item of(Material material) {
        String name = material.name();
        if (name.endsWith("_HELMET")) {
            return new ItemArmor(EnumItemSlot.HEAD);
        } else if (name.endsWith("_CHESTPLATE")) {
            return new ItemArmor(EnumItemSlot.CHEST);
        } else if (name.endsWith("_LEGGINGS")) {
            return new ItemArmor(EnumItemSlot.LEGS);
        } else if (name.endsWith("_BOOTS")) {
            return new ItemArmor(EnumItemSlot.FEET);
        }
        return new Item();
    }
}
