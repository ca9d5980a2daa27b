/*
 * Stand-in for the WakeShow GUI mod's server API: after a click on a component of the opened screen.
 */
package me.renlelix.wakeshow.wakeshow.api.event;

import lombok.Getter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

@Getter
public class PlayerPostClickComponentEvent extends PlayerEvent {
    private final WxScreen screen;
    private final Component component;

    public PlayerPostClickComponentEvent(Player player, WxScreen screen, Component component) {
        super(player);
        this.screen = screen;
        this.component = component;
    }
}
