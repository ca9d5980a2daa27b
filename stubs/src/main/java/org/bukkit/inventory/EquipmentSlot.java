/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.inventory.EquipmentSlot: the hand an interaction is made with.
 */
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
