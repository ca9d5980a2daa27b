/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.event.player.PlayerInteractEvent: a click with what the
 * player holds.
 */
package org.bukkit.event.player;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

@Getter
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;
    private final ItemStack item;
    @Setter
    private boolean cancelled;

    public PlayerInteractEvent(Player player, Action action, ItemStack item) {
        super(player);
        this.action = action;
        this.item = item;
    }

    public boolean hasItem() {
        return item != null;
    }
}
