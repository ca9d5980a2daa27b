/*
 * Feeds the lore lines of all cached equipment into AttributeAPI under the source name
 * "WEpicInventory", so the attribute plugin reads them as one source; removal drops both the cache
 * entry and that source.
 */
package me.renlelix.wepicinventory.attributes;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.serverct.ersha.jd.AttributeAPI;

public class WEIAttributePlus extends Attribute{

    @Override
    public void updateAttribute(Player player) {
        Attribute.AttributeData attributeData = this.getAttributeData(player);

        List<String> attributes = new ArrayList<>();
        for (List<ItemStack> itemStackList : attributeData.itemDataMap.values()) {
            for (ItemStack i : itemStackList) {
                // Null slots and items without meta or lore are skipped, and the lore of every
                // inventory is merged into one list.
                if (i != null && i.hasItemMeta() && i.getItemMeta().hasLore()) {
                    attributes.addAll(i.getItemMeta().getLore());
                }
            }
        }

        AttributeAPI.addAttribute(player, "WEpicInventory", attributes);
    }

    @Override
    public void runUpdate(Player player) {
        AttributeAPI.getAttrData(player).updateAttribute(true);

    }

    @Override
    public void removeAttribute(Player player) {
        playerAttributeData.remove(player.getUniqueId());

        AttributeAPI.deleteAttribute(player, "WEpicInventory");

    }


}
