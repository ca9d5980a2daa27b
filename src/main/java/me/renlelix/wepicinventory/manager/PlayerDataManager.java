package me.renlelix.wepicinventory.manager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wepicinventory.WEpicInventory;
import me.renlelix.wepicinventory.attributes.Attribute;
import me.renlelix.wepicinventory.data.PlayerData;

import org.bukkit.entity.Player;

/**
 * Holds the PlayerData of every registered player, keyed by UUID. Players are unregistered off the
 * main thread, so the map is a concurrent one.
 */
public class PlayerDataManager {
    @Getter
    @Setter
    private static PlayerDataManager playerDataManager;

    private Map<UUID, PlayerData> playerDataMap = new ConcurrentHashMap<>();

    /**
     * 注册玩家并加载其数据
     * @param player
     */
    public void registerPlayer(Player player) {
        PlayerData playerData = new PlayerData(player);
        // Put in the map before loading, because the load ends in
        // Attribute.loadPlayerAttributeData, which reads the PlayerData back from this manager.
        playerDataMap.put(player.getUniqueId(), playerData);
        // The storage choice is read on each call, so the next registration follows a reload that
        // switches it.
        if (WEpicInventory.isMysql()) {
            playerData.mysqlLoad();
        } else {
            playerData.loadLocalData();
        }
    }

    /**
     * 保存玩家数据并注销玩家
     * @param player
     */
    public void unRegisterPlayer(Player player) {
        // A player never registered, or already unregistered, finds no data and skips the save,
        // but the attribute removal and map removal below still run.
        PlayerData playerData = playerDataMap.get(player.getUniqueId());
        if (playerData != null) {
            if (WEpicInventory.isMysql()) {
                playerData.mysqlSave();
            } else {
                playerData.saveLocalData();
            }
        }
        if (Attribute.getAttribute() != null) {
            Attribute.getAttribute().removeAttribute(player);
        }
        // Removed last, so getPlayerData still returns this data while the save and the attribute
        // removal run.
        playerDataMap.remove(player.getUniqueId());
    }

    /**
     * Null for a player that was never registered or has been unregistered.
     */
    public PlayerData getPlayerData(UUID uuid) {
        return playerDataMap.get(uuid);
    }
}
