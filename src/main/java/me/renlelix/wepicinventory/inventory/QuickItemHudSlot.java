/*
 * HUD slot type that the quick bar builder creates for each configured slot; it adds nothing to
 * WHudSlot beyond being a distinct type.
 */
package me.renlelix.wepicinventory.inventory;

import me.renlelix.wakeshow.wakeshow.ui.hudcomponent.WHudSlot;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class QuickItemHudSlot extends WHudSlot {
    public QuickItemHudSlot(Player owner, String id, int x, int y, ItemStack itemStack) {
        super(owner, id, x, y, itemStack);
    }
}
