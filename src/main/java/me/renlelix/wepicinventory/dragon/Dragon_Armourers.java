/*
 * Ties the equipment slots of one configured screen to DragonAPI skins. init reads the screen id
 * and a table mapping slot paths to skin types from DragonArmourers.yml. On a pre-click, the
 * cursor item's skin type must match the slot's type; after the click, the skins of all configured
 * slots are collected again into a per-player list. When DragonAPI raises a skin update event,
 * that stored list is added to the event's skin list. The settings and skin lists are static, so
 * every instance shares them.
 */
package me.renlelix.wepicinventory.dragon;

import eos.moe.armourers.api.DragonAPI;
import eos.moe.armourers.api.PlayerSkinUpdateEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.renlelix.wakeshow.wakeshow.api.event.PlayerPostClickComponentEvent;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPreClickComponentEvent;
import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.ContainerOwner;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;
import me.renlelix.wepicinventory.WEpicInventory;
import me.renlelix.wepicinventory.data.PlayerData;
import me.renlelix.wepicinventory.data.WInventory;
import me.renlelix.wepicinventory.inventory.EquipmentSlot;
import me.renlelix.wepicinventory.inventory.WEInventory;
import me.renlelix.wepicinventory.manager.PlayerDataManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class Dragon_Armourers implements Listener {

    /**
     * Shared instance, reachable only through the static getter and setter; the constructor does
     * not set it.
     */
    private static Dragon_Armourers dragon_armourers;

    private WEpicInventory plugin;
    private static Map<UUID, List<String>> skinDataMap;
    /**
     * Id of the screen whose equipment slots are checked; init replaces it with the useGui config
     * value.
     */
    private static String useGui = "主界面";
    /**
     * Maps a slot path such as "left<->helmet" to a lower-cased skin type that is a key of
     * skinTypeNames.
     */
    private static Map<String, String> slotSettingsMap;
    /**
     * Maps each allowed skin type to the label shown in the mismatch message. The static block
     * fills it at class load, before any init call reads it.
     */
    private static Map<String, String> skinTypeNames = new HashMap<String, String>();

    public Dragon_Armourers(WEpicInventory plugin) {
        this.plugin = plugin;
        init();
    }

    /**
     * Recreates both maps, so calling it again drops every cached player skin list. A missing
     * config file is first copied from the plugin's bundled resource. Any setting whose type is
     * not a known skin type is reported on the console and left out.
     */
    public void init() {
        slotSettingsMap = new HashMap<String, String>();
        skinDataMap = new HashMap<UUID, List<String>>();
        File file = new File(plugin.getDataFolder(), "DragonArmourers.yml");
        if (!file.exists()) {
            plugin.saveResource("DragonArmourers.yml", true);
        }
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
        useGui = yml.getString("useGui");
        ConfigurationSection section = yml.getConfigurationSection("settings");
        for (String key : section.getKeys(false)) {
            String type = section.getString(key).toLowerCase();
            if (skinTypeNames.containsKey(type)) {
                slotSettingsMap.put(key, type);
            } else Bukkit.getConsoleSender().sendMessage("§ctype 类型错误: idKey - " + key + " - type - " + type);
        }
    }


    /**
     * Cancels placing an item into a configured slot when its skin type differs, ignoring case,
     * from the slot's type. An item with no skin type becomes "", which matches no type, so it is
     * always refused. An empty cursor, as when taking an item out, is never blocked.
     */
    @EventHandler
    public void onSlotClickPre(PlayerPreClickComponentEvent event) {
        WxScreen screen = event.getScreen();
        Component component = event.getComponent();

        if (screen.getId().equals(useGui) && screen instanceof WEInventory && component instanceof EquipmentSlot) {
            ContainerOwner containerOwner = component.getParent().getOwner();
            String id = component.getId();
            // Builds the same slot key the settings use. A slot owned directly by the screen uses
            // its id. Otherwise the key is the owner path plus "<->" plus the id, with the screen
            // id prefix removed and remaining dots turned into "<->". For example, screen "main",
            // owner "main.left" and id "helmet" give "left<->helmet".
            String path = containerOwner instanceof WxScreen ? "" + id : (containerOwner.getPath() + "<->" + id).replaceFirst(screen.getId() + ".", "").replace(".", "<->");

            ItemStack cursorItem = screen.getCursor();
            if (slotSettingsMap.containsKey(path)) {
                String type = slotSettingsMap.get(path).toLowerCase();
                if (cursorItem != null && !cursorItem.getType().equals(Material.AIR)) {
                    String skinType = getItemSkinType(cursorItem);
                    skinType = skinType == null ? "" : skinType;
                    if (!skinType.equalsIgnoreCase(type)) {
                        event.setCancelled(true);
                        // skinLimit is a format string whose %s takes the slot type's label, and
                        // "&" colour codes are converted to "§".
                        event.getPlayer().sendMessage(String.format(WEpicInventory.getPlugin().getConfig().getString("skinLimit", "nullMessage"), skinTypeNames.get(type)).replace("&", "§"));
                    }
                }
            }

        }
    }

    /**
     * Any click on a configured slot rebuilds the player's whole skin list rather than updating
     * one entry.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onSlotClickPost(PlayerPostClickComponentEvent event) {
        WxScreen screen = event.getScreen();
        Component component = event.getComponent();

        if (screen.getId().equals(useGui) && screen instanceof WEInventory && component instanceof EquipmentSlot) {
            ContainerOwner containerOwner = component.getParent().getOwner();
            String id = component.getId();
            String path = containerOwner instanceof WxScreen ? "" + id : (containerOwner.getPath() + "<->" + id).replaceFirst(screen.getId() + ".", "").replace(".", "<->");

            Player player = event.getPlayer();
            if (slotSettingsMap.containsKey(path)) {
                updateSkin(player);
            }
        }
    }

    /**
     * Reads each configured slot from the player's useGui inventory under "e<->" plus the slot
     * path and collects the skin names of non-empty items. It stores that list for the player and
     * asks DragonAPI to refresh the player. If the player has no such inventory, the previous list
     * is kept and no refresh happens.
     */
    public static void updateSkin(Player player) {
        PlayerData playerData = PlayerDataManager.getPlayerDataManager().getPlayerData(player.getUniqueId());
        WInventory inventory = playerData.getInventory(useGui);
        if (inventory != null) {
            List<String> skins = new ArrayList<String>();
            for (Map.Entry<String, String> entry : slotSettingsMap.entrySet()) {
                ItemStack itemStack = inventory.getItemStack("e<->" + entry.getKey());
                String skinName = getItemSkinName(itemStack);
                if (skinName != null) skins.add(skinName);
            }
            skinDataMap.put(player.getUniqueId(), skins);
            DragonAPI.updatePlayerSkin(player);

        }
    }

    private static String getItemSkinName(ItemStack i) {
        if (i == null || i.getType().equals(Material.AIR)) return null;
        return DragonAPI.getItemSkinName(i);
    }

    /**
     * Returns null for empty items. Otherwise it returns DragonAPI's type lower-cased, to match
     * the values in slotSettingsMap.
     */
    private String getItemSkinType(ItemStack i) {
        if (i == null || i.getType().equals(Material.AIR)) return null;
        return DragonAPI.getItemSkinType(i).toLowerCase();
    }


    /**
     * Appends this player's most recently collected skins to the event's list. A player who was
     * never passed to updateSkin adds nothing.
     */
    @EventHandler
    public void playerSkinUpdate(PlayerSkinUpdateEvent event) {
        Player player = event.getPlayer();
        List<String> skins = skinDataMap.get(player.getUniqueId());
        if (skins != null) {
            event.getSkinList().addAll(skins);
        }
    }


    public static Dragon_Armourers getDragon_armourers() {
        return dragon_armourers;
    }

    public static void setDragon_armourers(Dragon_Armourers dragon_armourers) {
        Dragon_Armourers.dragon_armourers = dragon_armourers;
    }

    static {
        skinTypeNames.put("head", "头部");
        skinTypeNames.put("chest", "衣服");
        skinTypeNames.put("legs", "腿部");
        skinTypeNames.put("feet", "靴子");

        skinTypeNames.put("sword", "武器");
        skinTypeNames.put("shield", "盾牌");

        skinTypeNames.put("bow", "弓箭");
        skinTypeNames.put("pickaxe", "矿镐");
        skinTypeNames.put("axe", "斧头");
        skinTypeNames.put("shovel", "铲子");
        skinTypeNames.put("hoe", "锄头");

        skinTypeNames.put("wings", "翅膀");
        skinTypeNames.put("outfit", "套装");
    }
}
