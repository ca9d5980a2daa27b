/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.event.Event: what PluginManager.callEvent hands to the
 * listeners' @EventHandler methods that take its class.
 */
package org.bukkit.event;

public abstract class Event {
    /** Whether an event lets the server go on with an action. */
    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
