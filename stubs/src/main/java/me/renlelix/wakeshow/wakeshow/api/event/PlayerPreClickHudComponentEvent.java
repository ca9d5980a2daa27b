/*
 * Stand-in for the WakeShow GUI mod's server API: before a click on a HUD component; cancelled, nothing changes.
 */
package me.renlelix.wakeshow.wakeshow.api.event;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.hudcomponent.HudComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

@Getter
public class PlayerPreClickHudComponentEvent extends PlayerEvent implements Cancellable {
    private final HudComponent component;
    @Setter
    private boolean cancelled;

    public PlayerPreClickHudComponentEvent(Player player, HudComponent component) {
        super(player);
        this.component = component;
    }
}
