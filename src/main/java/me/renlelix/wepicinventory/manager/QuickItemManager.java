/*
 * Loads quick-use item definitions from quickConsume.yml and finds the definition that matches an
 * item by one exact lore line. init rebuilds the list and writes the bundled file only when it is
 * absent. Each top-level key supplies a sign lore line with & turned into §, a cooldown, a consume
 * flag and a list of commands.
 */
package me.renlelix.wepicinventory.manager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.renlelix.wepicinventory.WEpicInventory;
import me.renlelix.wepicinventory.quickitem.WQuickItem;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class QuickItemManager {
    private static QuickItemManager quickItemManager;
    private List<WQuickItem> quickItems;

    public QuickItemManager() {
        init();
    }

    public void init() {
        quickItems = new ArrayList<>();
        File file = new File(WEpicInventory.getPlugin().getDataFolder(), "quickConsume.yml");
        if (!file.exists()) {
            WEpicInventory.getPlugin().saveResource("quickConsume.yml", true);
        }

        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
        for (String key : yml.getKeys(false)) {
            String lore = yml.getString(key + ".lore").replace("&", "§");
            // A missing cooldown reads as 0, and a missing consume reads as true.
            int cooldown = yml.getInt(key + ".cooldown");
            boolean consume = yml.getBoolean(key + ".consume", true);
            List<String> commands = yml.getStringList(key + ".commands");
            quickItems.add(new WQuickItem(lore, cooldown, consume, commands));
        }
    }

    /**
     * 返回指定物品的WQuickItem，如果不是，则返回null
     *
     * @param itemStack 物品
     * @return 对应的WQuickItem，没有则为null
     */
    public WQuickItem getQuickItem(ItemStack itemStack) {
        if (itemStack == null || itemStack.getType().equals(Material.AIR) || !itemStack.getItemMeta().hasLore()) {
            return null;
        }
        List<String> lore = itemStack.getItemMeta().getLore();
        // Definitions are tried in file order, and the first whose sign line equals a whole lore
        // line wins. A line that only contains the sign line does not match.
        for (WQuickItem qi : quickItems) {
            if (lore.contains(qi.getSignLore())) {
                return qi;
            }
        }
        return null;
    }

    public static QuickItemManager getQuickItemManager() {
        return quickItemManager;
    }

    public static void setQuickItemManager(QuickItemManager quickItemManager) {
        QuickItemManager.quickItemManager = quickItemManager;
    }

    public List<WQuickItem> getQuickItems() {
        return quickItems;
    }
}
