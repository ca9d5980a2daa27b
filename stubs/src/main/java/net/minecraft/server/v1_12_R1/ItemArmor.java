/*
 * Stand-in for Minecraft 1.12.2's server ItemArmor (NMS v1_12_R1): field c is the slot it is worn in.
 */
package net.minecraft.server.v1_12_R1;

public class ItemArmor extends Item {
    public final EnumItemSlot c;

    public ItemArmor(EnumItemSlot slot) {
        this.c = slot;
    }
}
