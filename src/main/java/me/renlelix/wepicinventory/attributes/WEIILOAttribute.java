/*
 * Hands the equipment of all cached inventories, flattened into one list, to Load, keyed by this
 * class and the player's UUID. runUpdate does nothing, and removeAttribute clears only the Load
 * entry.
 */
package me.renlelix.wepicinventory.attributes;

import java.util.ArrayList;
import java.util.List;

import me.renlelix.iloattributeload.Load;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WEIILOAttribute extends Attribute{

    @Override
    public void updateAttribute(Player player) {
        AttributeData attributeData = this.getAttributeData(player);
        List<ItemStack> itemStacks = new ArrayList<>();
        for (List<ItemStack> itemStackList : attributeData.itemDataMap.values()) {
            // Items are added as they are, including any null slots.
            itemStacks.addAll(itemStackList);
        }
        Load.setItems(this.getClass(), player.getUniqueId(), itemStacks);

    }

    @Override
    public void runUpdate(Player player) {

    }

    @Override
    public void removeAttribute(Player player) {
        Load.removeItems(this.getClass(), player.getUniqueId());
    }
}
