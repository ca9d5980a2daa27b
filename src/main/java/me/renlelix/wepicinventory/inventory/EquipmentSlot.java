/*
 * Slot component for equipment cells, which WEInventoryBuilder creates when slotType is 0, as it
 * is when the key is absent. The builder sets loreLimit directly, and it stays null without a
 * getLore key.
 */
package me.renlelix.wepicinventory.inventory;

import me.renlelix.wakeshow.wakeshow.ui.Container;
import me.renlelix.wakeshow.wakeshow.ui.component.WSlot;

import org.bukkit.inventory.ItemStack;

public class EquipmentSlot extends WSlot {
    String loreLimit = null;

    public EquipmentSlot(Container parent, String id, ItemStack itemStack, int x, int y) {
        super(parent, id, itemStack, x, y);
    }

    public String getLoreLimit() {
        return loreLimit;
    }
}
