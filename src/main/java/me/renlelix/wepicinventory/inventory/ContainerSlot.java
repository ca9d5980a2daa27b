/*
 * Slot component for container cells, which WEInventoryBuilder creates for any slot whose slotType
 * is not 0. The builder sets loreLimit directly, and it stays null unless a getLore key is
 * configured.
 */
package me.renlelix.wepicinventory.inventory;

import me.renlelix.wakeshow.wakeshow.ui.Container;
import me.renlelix.wakeshow.wakeshow.ui.component.WSlot;

import org.bukkit.inventory.ItemStack;

public class ContainerSlot extends WSlot {
    String loreLimit = null;

    public ContainerSlot(Container parent, String id, ItemStack itemStack, int x, int y) {
        super(parent, id, itemStack, x, y);
    }

    public String getLoreLimit() {
        return loreLimit;
    }
}
