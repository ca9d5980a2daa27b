/*
 * Stand-in for the WakeShow GUI mod's server API: after a click on a vanilla inventory slot of the opened screen.
 */
package me.renlelix.wakeshow.wakeshow.api.event;

import lombok.Getter;

import me.renlelix.wakeshow.wakeshow.ui.WxScreen;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

@Getter
public class PlayerPostClickInventorySlotEvent extends PlayerEvent {
    private final WxScreen screen;
    private final int slotId;

    public PlayerPostClickInventorySlotEvent(Player player, WxScreen screen, int slotId) {
        super(player);
        this.screen = screen;
        this.slotId = slotId;
    }
}
