/*
 * Stand-in for the WakeShow GUI mod's server API: the player's client has the mod and is ready.
 */
package me.renlelix.wakeshow.wakeshow.api.event;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class WClientProofreadingEvent extends PlayerEvent {
    public WClientProofreadingEvent(Player player) {
        super(player);
    }
}
