/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.Material: air and the items the resources and tests use.
 */
package org.bukkit;

public enum Material {
    AIR, STONE, APPLE, PAPER, POTION, DIAMOND_SWORD, SHIELD, ELYTRA,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS
}
