/*
 * Stand-in for the WakeShow GUI mod's server API: before a click on a component of the opened screen; cancelled, nothing changes.
 */
package me.renlelix.wakeshow.wakeshow.api.event;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

@Getter
public class PlayerPreClickComponentEvent extends PlayerEvent implements Cancellable {
    private final WxScreen screen;
    private final Component component;
    @Setter
    private boolean cancelled;

    public PlayerPreClickComponentEvent(Player player, WxScreen screen, Component component) {
        super(player);
        this.screen = screen;
        this.component = component;
    }
}
