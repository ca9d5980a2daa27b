/*
 * Stand-in for the WakeShow GUI mod's server API: after a click on a HUD component.
 */
package me.renlelix.wakeshow.wakeshow.api.event;

import lombok.Getter;

import me.renlelix.wakeshow.wakeshow.ui.hudcomponent.HudComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

@Getter
public class PlayerPostClickHudComponentEvent extends PlayerEvent {
    private final HudComponent component;

    public PlayerPostClickHudComponentEvent(Player player, HudComponent component) {
        super(player);
        this.component = component;
    }
}
