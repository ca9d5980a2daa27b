/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.plugin.Plugin: an installed plugin, known by name.
 */
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
