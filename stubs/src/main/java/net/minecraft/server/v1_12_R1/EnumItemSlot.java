/*
 * Stand-in for Minecraft 1.12.2's server EnumItemSlot (NMS v1_12_R1).
 */
package net.minecraft.server.v1_12_R1;

public enum EnumItemSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
