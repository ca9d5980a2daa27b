/*
 * Loads quickItemHudSlots.yml from the plugin data folder and turns it into per-player HUD
 * elements. init reads the slot keys and their optional bind keys into memory, so getKeyBindSlot
 * can map a pressed key code to a slot id. initPlayer reads the slots and images sections again
 * and adds one draggable QuickItemHudSlot per slot, filled from the player's stored data, then one
 * WHudImage per image. A single shared instance is reached through the static setter and getter;
 * the getter returns null until the setter has been called.
 */
package me.renlelix.wepicinventory.inventory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.renlelix.wakeshow.wakeshow.api.RenlelixAPI;
import me.renlelix.wakeshow.wakeshow.ui.hudcomponent.WHudImage;
import me.renlelix.wepicinventory.WEpicInventory;
import me.renlelix.wepicinventory.data.PlayerData;
import me.renlelix.wepicinventory.manager.PlayerDataManager;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class QuickItemHudBuilder {
    private static QuickItemHudBuilder quickItemHudBuilder;
    //获取通过绑定按键获取快速背包槽位ID
    private Map<Integer/*key*/, String/*id*/> quickSlotBindMap;
    //配置文件
    private YamlConfiguration config;
    //快速栏槽位所有ID
    private List<String> quickSlotKeys;

    public QuickItemHudBuilder() {
        init();
    }

    /**
     * 初始化配置文件，保存所有槽位信息，或直接使用已初始化的已存在槽位数据
     * 初始所有的绑定键码
     */
    public void init() {
        // Creating new collections here means a second call to init reloads from disk instead of
        // merging with the keys from an earlier load.
        quickSlotBindMap = new HashMap<>();
        quickSlotKeys = new ArrayList<>();
        File file = new File(WEpicInventory.getPlugin().getDataFolder(), "quickItemHudSlots.yml");
        if (!file.exists()) {
            // Copies the bundled default into the data folder when no file exists, so the load
            // below reads the default layout on first start.
            WEpicInventory.getPlugin().saveResource("quickItemHudSlots.yml", true);
        }
        this.config = YamlConfiguration.loadConfiguration(file);
        ConfigurationSection slotsSection = config.getConfigurationSection("slots");
        for (String key : slotsSection.getKeys(false)) {
            quickSlotKeys.add(key);
            //初始化已存在的绑定键
            int bindKey = slotsSection.getInt(key + ".bindKey", -1);
            if (bindKey != -1) {
                quickSlotBindMap.put(bindKey, key);
            }
        }
    }


    /**
     * 获取通过绑定键获取快速栏的ID
     */
    public String getKeyBindSlot(int keyCode) {
        // Returns null for a key code that no slot is bound to.
        return quickSlotBindMap.get(keyCode);
    }

    /**
     * 为玩家初始化快捷背包的内容
     */
    public void initPlayer(Player player) {
        ConfigurationSection slotsSection = config.getConfigurationSection("slots");
        ConfigurationSection imageSection = config.getConfigurationSection("images");
        for (String key : slotsSection.getKeys(false)) {
            double scale = slotsSection.getDouble(key + ".scale", 1);
            String emptyBackground = slotsSection.getString(key + ".emptyBackground", null);
            int x = slotsSection.getInt(key + ".x", -1);
            int y = slotsSection.getInt(key + ".y", -1);
            List<String> emptyTooltips = null;
            if (slotsSection.contains(key + ".emptyTooltips")) {
                emptyTooltips = slotsSection.getStringList(key + ".emptyTooltips");
            }

            // The player's data must already be loaded in PlayerDataManager. Each slot's item is
            // looked up by the same key the slot uses in the config.
            PlayerData playerData = PlayerDataManager.getPlayerDataManager().getPlayerData(player.getUniqueId());
            ItemStack itemStack = playerData.getHudItemStack(key);
            QuickItemHudSlot hudSlot = new QuickItemHudSlot(player, key, x, y, itemStack);
            hudSlot.setEmptyTooltips(emptyTooltips);
            hudSlot.setScale((float) scale);
            hudSlot.setBackground(emptyBackground);
            // Every quick slot gets the fixed depth 101, whatever the config says.
            hudSlot.setZ(101);
            hudSlot.setCanDrag(true);
            RenlelixAPI.addHudComponent(player, hudSlot);
        }

        // Images are added after all slots. Their w and h default to 10, and x and y default to -1
        // as they do for slots.
        for (String key : imageSection.getKeys(false)) {
            int x = imageSection.getInt(key + ".x", -1);
            int y = imageSection.getInt(key + ".y", -1);
            int w = imageSection.getInt(key + ".w", 10);
            int h = imageSection.getInt(key + ".h", 10);
            String url = imageSection.getString(key + ".url");
            WHudImage hudImage = new WHudImage(player, key, url, x, y, w, h);
            RenlelixAPI.addHudComponent(player, hudImage);
        }
    }


    public static QuickItemHudBuilder getQuickItemHudBuilder() {
        return quickItemHudBuilder;
    }

    public static void setQuickItemHudBuilder(QuickItemHudBuilder quickItemHudBuilder) {
        QuickItemHudBuilder.quickItemHudBuilder = quickItemHudBuilder;
    }

    public Map<Integer, String> getQuickSlotBindMap() {
        return quickSlotBindMap;
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public List<String> getQuickSlotKeys() {
        return quickSlotKeys;
    }
}
