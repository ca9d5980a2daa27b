/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.event.player.PlayerInteractEvent: a click with what the
 * player holds in one hand. As on the server, a click in the air has no block to use, so it starts
 * out cancelled; useItemInHand() tells whether the item's own use goes on.
 */
package org.bukkit.event.player;

import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    @Getter
    private final Action action;
    @Getter
    private final ItemStack item;
    @Getter
    private final EquipmentSlot hand;
    private Event.Result useInteractedBlock;
    private Event.Result useItemInHand = Event.Result.DEFAULT;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, EquipmentSlot hand) {
        super(player);
        this.action = action;
        this.item = item;
        this.hand = hand;
        useInteractedBlock = action == Action.LEFT_CLICK_AIR || action == Action.RIGHT_CLICK_AIR ? Event.Result.DENY : Event.Result.ALLOW;
    }

    public boolean hasItem() {
        return item != null;
    }

    public Event.Result useItemInHand() {
        return useItemInHand;
    }

    @Override
    public boolean isCancelled() {
        return useInteractedBlock == Event.Result.DENY;
    }

    @Override
    public void setCancelled(boolean cancel) {
        // Uncancelling turns ALLOW into DEFAULT here; Bukkit lifts only DENY and keeps ALLOW.
        useInteractedBlock = cancel ? Event.Result.DENY : Event.Result.DEFAULT;
        useItemInHand = cancel ? Event.Result.DENY : Event.Result.DEFAULT;
    }
}
