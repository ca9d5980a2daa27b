/*
 * Holds one player's inventory contents and quick-slot HUD items in memory, and moves them to and
 * from storage. Storage is either YAML files in the plugin data folder or YAML text kept in the
 * database. Both load methods fill the two maps and then trigger attribute loading when an
 * attribute handler exists, and the save methods read the same maps back out. Each WInventory
 * keeps its slot items under string keys, with "e<->" marking equipment.
 */
package me.renlelix.wepicinventory.data;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.renlelix.wepicinventory.WEpicInventory;
import me.renlelix.wepicinventory.attributes.Attribute;
import me.renlelix.wepicinventory.inventory.QuickItemHudBuilder;
import me.renlelix.wepicinventory.sql.DataBase;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerData{
    /**
     * Keyed by inventory id. Both load methods put one entry for every registered inventory
     * builder id, even when nothing was stored for it.
     */
    private Map<String, WInventory> inventoryMap;
    /**
     * Keyed by quick-slot id. Null and AIR items are kept out when they are set through
     * setHudItemStack.
     */
    private Map<String, ItemStack> hudItemStackMap;
    private Player player;
    /**
     * Player UUID strings that mysqlSave treats as already stored. An id not yet in the list is
     * added, and its first save passes the name and both data strings together in one setData
     * call.
     */
    public static List<String> playerDataAllKey;

    public PlayerData(Player player) {
        this.player = player;
        inventoryMap = new HashMap<>();
        hudItemStackMap = new HashMap<>();
    }

    /**
     * Returns the live values view of the map, so later setInventory calls show through it.
     */
    public Collection<WInventory> getInventorys() {
        return inventoryMap.values();
    }

    public Collection<ItemStack> getHudItemStacks() {
        return hudItemStackMap.values();
    }

    /**
     * A null inventory removes the id instead of storing null, so getInventory then returns null
     * for it.
     */
    public void setInventory(String id, WInventory inventory) {
        if (inventory == null) {
            inventoryMap.remove(id);
            return;
        } else
            inventoryMap.put(id, inventory);
    }

    /**
     * Null or AIR clears the slot, so an emptied slot disappears from saved data instead of being
     * written as air.
     */
    public void setHudItemStack(String id, ItemStack itemStack) {
        if (itemStack == null || itemStack.getType().equals(Material.AIR)) {
            hudItemStackMap.remove(id);
            return;
        }else hudItemStackMap.put(id,itemStack);
    }

    public ItemStack getHudItemStack(String id){
        return hudItemStackMap.get(id);
    }

    public WInventory getInventory(String id){
        return inventoryMap.get(id);
    }

    /**
     * Writes each inventory to inventorys/<id>/<uuid>.yml, so id "bag" goes to
     * inventorys/bag/<uuid>.yml. It then writes all HUD items as top-level keys of
     * quickItemData/<uuid>.yml. Write failures are printed and skipped, and files already written
     * stay saved.
     */
    public void saveLocalData(){
        for (Map.Entry<String,WInventory> entry:inventoryMap.entrySet()){
            File file = new File(WEpicInventory.getPlugin().getDataFolder(), "inventorys" + File.separatorChar + entry.getKey() + File.separatorChar +
                    player.getUniqueId() + ".yml");
            entry.getValue().saveLocal(file);
        }
        File file = new File(WEpicInventory.getPlugin().getDataFolder(), "quickItemData" + File.separatorChar + player.getUniqueId() + ".yml");
        YamlConfiguration yml = new YamlConfiguration();
        for (Map.Entry<String,ItemStack> entry:hudItemStackMap.entrySet()){
            yml.set(entry.getKey(),entry.getValue());
        }
        try {
            yml.save(file);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public void loadLocalData(){
        // inventoryData
        for (String key : WEpicInventory.getInventoryBuilderManager().getInventoryBuilderMap().keySet()) {
            // A missing file is created as an empty YAML file. The configuration object exists
            // before save is called, so even if saving fails, the loop below runs over zero keys
            // and an empty inventory is still registered.
            File file = new File(WEpicInventory.getPlugin().getDataFolder(), "inventorys" + File.separatorChar + key + File.separatorChar + player.getUniqueId() + ".yml");
            YamlConfiguration yml = null;
            if (!file.exists()) {
                try {
                    yml = new YamlConfiguration();
                    yml.save(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                yml = YamlConfiguration.loadConfiguration(file);
            }
            WInventory inventory = new WInventory(key);
            // Keys starting with "e<->" are equipment, and any other key is treated as an ordinary
            // item slot.
            for (String subKey : yml.getKeys(false)) {
                if (subKey.startsWith("e<->")) {
                    inventory.setEquipmentItemStack(subKey, yml.getItemStack(subKey));
                } else {
                    inventory.setItemStack(subKey, yml.getItemStack(subKey));
                }
            }
            inventoryMap.put(key, inventory);
        }
        // quickItemData
        File file = new File(WEpicInventory.getPlugin().getDataFolder(), "quickItemData" + File.separatorChar + player.getUniqueId() + ".yml");
        // The quick-slot file is optional, and when it is absent the HUD map is left as it was.
        // Entries go through setHudItemStack, so null or AIR values are dropped.
        YamlConfiguration yml = null;
        if (file.exists()) {
            yml = YamlConfiguration.loadConfiguration(file);
            for (String key : yml.getKeys(false)) {
                setHudItemStack(key, yml.getItemStack(key));
            }
        }
        // AttributeData
        if (Attribute.getAttribute()!=null){
            Attribute.getAttribute().loadPlayerAttributeData(player);
        }
    }

    /**
     * Reads two YAML strings for this player from the database: guiData holds all inventories and
     * quickSlotData holds all quick-slot items. In guiData each inventory id is a section whose
     * keys are slot keys, for example bag: { "i<->3": item }. An inventory is built for every
     * registered builder id, whether or not data exists for it.
     */
    public void mysqlLoad() {
        // inventoryData,quickItemData
        YamlConfiguration guiData = new YamlConfiguration();
        YamlConfiguration quickItemData = new YamlConfiguration();
        DataBase dataBase = WEpicInventory.getDataBase();
        String data = dataBase.getData(player.getUniqueId().toString(), "guiData");
        getData(guiData,data);
        data = dataBase.getData(player.getUniqueId().toString(), "quickSlotData");
        getData(quickItemData,data);

        for (String key : WEpicInventory.getInventoryBuilderManager().getInventoryBuilderMap().keySet()) {
            WInventory inventory = new WInventory(key);
            if(guiData.contains(key)){
                ConfigurationSection section = guiData.getConfigurationSection(key);
                // Only keys starting with "e<->" or "i<->" are read, and any other key in the
                // section is ignored.
                for (String subKey:section.getKeys(false)){
                    if (subKey.startsWith("e<->")) {
                        inventory.setEquipmentItemStack(subKey, section.getItemStack(subKey));
                    } else {
                        if (subKey.startsWith("i<->"))inventory.setItemStack(subKey, section.getItemStack(subKey));
                    }
                }
            }
            inventoryMap.put(key, inventory);
        }

        // These items go straight into the map, without the null/AIR filter of setHudItemStack.
        for (String key:quickItemData.getKeys(false)){
            ItemStack itemStack = quickItemData.getItemStack(key);
            hudItemStackMap.put(key,itemStack);
        }

        // AttributeData
        if (Attribute.getAttribute()!=null){
            Attribute.getAttribute().loadPlayerAttributeData(player);
        }
    }


    /**
     * Parses data into yml when it is not null. A null leaves yml empty, so the caller builds
     * empty inventories. A parse error is printed rather than thrown.
     */
    private void getData(YamlConfiguration yml,String data){
        if (data!=null){
            try {
                yml.loadFromString(data);
            } catch (InvalidConfigurationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the guiData and quickSlotData YAML texts from memory, passes them to the database,
     * and logs the elapsed milliseconds to the console.
     */
    public void mysqlSave(){
        String name = player.getName();
        Bukkit.getConsoleSender().sendMessage("§e[WEI] §a开始存储玩家"+name+"的数据！");
        long time = System.currentTimeMillis();
        // inventoryData
        YamlConfiguration guiData = new YamlConfiguration();
        YamlConfiguration quickItemData = new YamlConfiguration();
        // Only inventories whose id is still a registered builder id are saved. Each slot is
        // written at "<inventory id>.<slot key>", which nests it under the inventory section that
        // mysqlLoad reads back.
        Set<String> keys = WEpicInventory.getInventoryBuilderManager().getInventoryBuilderMap().keySet();
        for (String key : keys) {
            WInventory wInventory = inventoryMap.get(key);
            if (wInventory != null) {
                Map<String, ItemStack> itemStackMap = wInventory.itemStackMap;
                Map<String, ItemStack> equipmentItemStackMap = wInventory.equipmentItemStackMap;
                for (Map.Entry<String, ItemStack> entry : itemStackMap.entrySet()) {
                    guiData.set(key + "." + entry.getKey(), entry.getValue());
                }
                for (Map.Entry<String, ItemStack> entry : equipmentItemStackMap.entrySet()) {
                    guiData.set(key + "." + entry.getKey(), entry.getValue());
                }
            }
        }

        // Only HUD entries whose key is a current quick-slot key are saved.
        List<String> quickKeys = QuickItemHudBuilder.getQuickItemHudBuilder().getQuickSlotKeys();
        // quickItemData
        for (Map.Entry<String, ItemStack> entry : hudItemStackMap.entrySet()) {
                if (quickKeys.contains(entry.getKey()))quickItemData.set(entry.getKey(), entry.getValue());
        }
        DataBase dataBase = WEpicInventory.getDataBase();
        // For a known id, the two texts are escaped and stored separately. Otherwise the id is
        // recorded first, and a single call under "guiData" receives the name and both texts, each
        // escaped, wrapped in single quotes and joined by commas.
        if (playerDataAllKey.contains(player.getUniqueId().toString())) {
            String guiString = escapeSqlString(guiData.saveToString());
            dataBase.setData(player.getUniqueId().toString(), "guiData", guiString);
            String quickItemString = escapeSqlString(quickItemData.saveToString());
            dataBase.setData(player.getUniqueId().toString(), "quickSlotData", quickItemString);
        } else {
            playerDataAllKey.add(player.getUniqueId().toString());
            dataBase.setData(player.getUniqueId().toString(), "guiData", "'"+escapeSqlString(player.getName()) + "','" + escapeSqlString(guiData.saveToString()) + "','" + escapeSqlString(quickItemData.saveToString())+"'");
        }
        long over = System.currentTimeMillis();
        Bukkit.getConsoleSender().sendMessage("§e[WEI] §e玩家"+name+"的数据存储完成,用时 §b"+(over-time)+"§cms");
    }

    /**
     * Doubles every backslash and puts a backslash before every single quote, so it's\x becomes
     * it\'s\\x. Backslashes are replaced first so that the ones added for quotes are not doubled
     * again.
     */
    private static String escapeSqlString(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public Player getPlayer() {
        return player;
    }
}
