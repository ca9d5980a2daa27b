/*
 * Stand-in for the WakeShow GUI mod's server API: before a click on a vanilla inventory slot of the opened screen; cancelled, nothing changes.
 */
package me.renlelix.wakeshow.wakeshow.api.event;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.WxScreen;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

@Getter
public class PlayerPreClickInventorySlotEvent extends PlayerEvent implements Cancellable {
    private final WxScreen screen;
    private final int slotId;
    @Setter
    private boolean cancelled;

    public PlayerPreClickInventorySlotEvent(Player player, WxScreen screen, int slotId) {
        super(player);
        this.screen = screen;
        this.slotId = slotId;
    }
}
