/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.event.EventPriority, in the order handlers run.
 */
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
