/*
 * Builds one combined SXAttributeData per player by asking SX-Attribute to read each cached
 * inventory's items and summing the valid results. It registers the total under this class and the
 * player's UUID and then recalculates stats. removeAttribute drops the cache entry and that
 * registered data.
 */
package me.renlelix.wepicinventory.attributes;

import github.saukiya.sxattribute.SXAttribute;
import github.saukiya.sxattribute.data.attribute.SXAttributeData;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WEISXAttribute extends Attribute{

    @Override
    public void updateAttribute(Player player) {
        AttributeData attributeData = this.getAttributeData(player);
        SXAttributeData data = new SXAttributeData();
        for (List<ItemStack> itemStackList : attributeData.itemDataMap.values()) {
            SXAttributeData sxAttributeData = SXAttribute.getApi().getItemData(player, null, itemStackList.toArray(new ItemStack[0]));
            // Inventories whose items yield null or invalid data are skipped, so they add nothing
            // to the total.
            if (sxAttributeData == null || !sxAttributeData.isValid()) {
                continue;
            }
            data.add(sxAttributeData);
        }

        SXAttribute.getApi().setEntityAPIData(this.getClass(), player.getUniqueId(), data);

        SXAttribute.getApi().updateStats(player);
    }

    @Override
    public void runUpdate(Player player) {
        SXAttribute.getApi().updateEquipmentData(player);
        SXAttribute.getApi().updateStats(player);

    }

    @Override
    public void removeAttribute(Player player) {
        playerAttributeData.remove(player.getUniqueId());

        SXAttribute.getApi().removeEntityAPIData(this.getClass(), player.getUniqueId());

    }
}
