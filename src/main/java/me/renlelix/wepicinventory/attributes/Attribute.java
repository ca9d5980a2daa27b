/*
 * Keeps a per-player cache of equipped items, grouped by inventory id, and defines the hooks that
 * a concrete backend implements to push those items into an attribute system.
 * loadPlayerAttributeData builds a fresh AttributeData, stores it under the player's UUID, fills
 * it from the player's WInventory equipment, then calls updateAttribute. Implementations can
 * therefore rely on getAttributeData returning the filled cache during that call.
 */
package me.renlelix.wepicinventory.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wepicinventory.data.PlayerData;
import me.renlelix.wepicinventory.data.WInventory;
import me.renlelix.wepicinventory.manager.PlayerDataManager;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class Attribute {
    @Setter
    @Getter
    private static Attribute attribute = null;
    /**
     * Keyed by player UUID; getAttributeData returns null for a player who was never loaded or has
     * been removed.
     */
    @Getter
    protected Map<UUID,AttributeData> playerAttributeData = new HashMap<>();
    /**
     * 更新玩家的属性
     * @param player
     */
    public abstract void updateAttribute(Player player);

    /**
     * 运行玩家的属性更新,大多数属性都不需要外部更新
     * @param player
     */
    public abstract void runUpdate(Player player);

    /**
     * 删除玩家属性
     * @param player
     */
    public abstract void removeAttribute(Player player);

    /**
     * 加载玩家的属性数据
     * @param player
     */
    public void loadPlayerAttributeData(Player player){
        AttributeData attributeData = new AttributeData(player);
        playerAttributeData.put(player.getUniqueId(),attributeData);
        // The entry is stored before filling, and filled before updateAttribute, because
        // updateAttribute looks the cache up through getAttributeData.
        attributeData.updateAll();
        updateAttribute(player);
    }

    /**
     * 获取玩家属性数据
     * @param player
     * @return
     */
    public AttributeData getAttributeData(Player player){
        return playerAttributeData.get(player.getUniqueId());
    }

    /**
     * 玩家装备信息缓存
     */
    public class AttributeData {
        private Player player;

        public Map<String, List<ItemStack>> itemDataMap = new HashMap<>();

        /**
         * Private, so only code inside Attribute creates it; as an inner class, each instance
         * belongs to the Attribute that built it.
         */
        private AttributeData(Player player) {
            this.player = player;
        }

        /**
         * 更新所有
         */
        public void updateAll(){
            PlayerData playerData = PlayerDataManager.getPlayerDataManager().getPlayerData(player.getUniqueId());
            Collection<WInventory> inventorys = playerData.getInventorys();
            for (WInventory inventory : inventorys) {
                // Puts a new list per inventory id, so a repeat call replaces that id's entry; ids
                // no longer returned stay in the map.
                List<ItemStack> itemStacks = new ArrayList<>(inventory.getEquipments());
                itemDataMap.put(inventory.getId(),itemStacks);
            }


        }

        public Player getPlayer() {
            return player;
        }

        public Map<String, List<ItemStack>> getItemDataMap() {
            return itemDataMap;
        }
    }
}
