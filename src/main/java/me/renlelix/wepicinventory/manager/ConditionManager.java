/*
 * Loads lore-based conditions from conditions.yml and checks an item's lore lines against them for
 * a player. The constructor registers eight comparison types by their sign before it calls init.
 * init looks up each entry's type in that registry and drops any entry whose type is not
 * registered. checkCondition walks the item's lore, and for each line the first condition that
 * recognises it decides the result: a failing comparison sends that condition's fail message and
 * ends the check.
 */
package me.renlelix.wepicinventory.manager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.renlelix.wepicinventory.WEpicInventory;
import me.renlelix.wepicinventory.condition.CompareType;
import me.renlelix.wepicinventory.condition.WEICondition;
import me.renlelix.wepicinventory.condition.sub.CompareEqual;
import me.renlelix.wepicinventory.condition.sub.CompareGreaterThan;
import me.renlelix.wepicinventory.condition.sub.CompareGreaterThanOrEqual;
import me.renlelix.wepicinventory.condition.sub.CompareLessThan;
import me.renlelix.wepicinventory.condition.sub.CompareLessThanOrEqual;
import me.renlelix.wepicinventory.condition.sub.CompareNotEqual;
import me.renlelix.wepicinventory.condition.sub.CompareNotPermission;
import me.renlelix.wepicinventory.condition.sub.ComparePermission;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ConditionManager {
    private static ConditionManager conditionManager;
    /**
     * A second type registered with the same sign replaces the first.
     */
    private Map<String, CompareType> compareTypeMap;
    private List<WEICondition> conditionList;
    private WEpicInventory plugin;


    public ConditionManager(WEpicInventory plugin) {
        this.plugin = plugin;
        compareTypeMap = new HashMap<>();
        //注册 大于、大于等于、不等于、等于、小于、小于等于
        registerCompareType(new CompareGreaterThan());
        registerCompareType(new CompareGreaterThanOrEqual());
        registerCompareType(new CompareNotEqual());
        registerCompareType(new CompareEqual());
        registerCompareType(new CompareLessThan());
        registerCompareType(new CompareLessThanOrEqual());
        //权限、不拥有权限
        registerCompareType(new ComparePermission());
        registerCompareType(new CompareNotPermission());
        init();
    }

    /**
     * Rebuilds the condition list in the order of the file's top-level keys. Each entry is read
     * for type, keyWord and placeholder, and failMsg is optional. The & character becomes § in the
     * placeholder and the fail message, so colour codes written with & line up with formatted
     * lore.
     */
    public void init() {
        conditionList = new ArrayList<>();
        File conditionSettingsFile = new File(plugin.getDataFolder(), "conditions.yml");
        if (!conditionSettingsFile.exists()) {
            plugin.saveResource("conditions.yml", true);
        }
        YamlConfiguration conditionYml = YamlConfiguration.loadConfiguration(conditionSettingsFile);
        for (String key : conditionYml.getKeys(false)) {
            // An empty or unknown type gives null, and the entry is skipped without any message.
            CompareType type = getCompareType(conditionYml.getString(key + ".type", ""));
            if (type != null) {
                String keyword = conditionYml.getString(key + ".keyWord");
                String placeholder = conditionYml.getString(key + ".placeholder").replace("&", "§");
                WEICondition condition = new WEICondition(keyword, placeholder, type);
                if (conditionYml.contains(key + ".failMsg")) {
                    condition.setFailMsg(conditionYml.getString(key + ".failMsg").replace("&", "§"));
                }
                conditionList.add(condition);
            }
        }
    }

    /**
     * 注册比较方式，以其特征为键.
     *
     * @param compareType 比较方式
     */
    public void registerCompareType(CompareType compareType) {
        String sign = compareType.getSign();
        compareTypeMap.put(sign, compareType);
    }

    /**
     * 获取对应的比较方式
     *
     * @param sign 方式特征
     * @return 比较方式
     */
    public CompareType getCompareType(String sign) {
        return compareTypeMap.get(sign);
    }

    /**
     * 判断条件是否达成
     *
     * @param player    玩家
     * @param itemStack 物品
     * @return 是否符合条件
     */
    public boolean checkCondition(Player player, ItemStack itemStack) {
        // An item without lore cannot carry a condition, so null, air, meta-less and lore-less
        // items all pass.
        if (itemStack == null || itemStack.getType().equals(Material.AIR) || !itemStack.hasItemMeta() || !itemStack.getItemMeta().hasLore()) {
            return true;
        }
        List<String> lores = itemStack.getItemMeta().getLore();
        for (String lore : lores) {
            // Conditions are tried in load order. The break leaves only this inner loop, so once a
            // line's first matching condition passes, no later condition is tried for that line,
            // but the remaining lore lines are still checked.
            for (WEICondition condition : conditionList) {
                if (condition.isCondition(lore)) {
                    if (condition.compare(player, lore)) {
                        break;
                    } else {
                        condition.sendFailMsg(player, lore);
                        return false;
                    }
                }
            }
        }
        // Reached when no matching condition failed, which includes the case where no lore line
        // matched any condition.
        return true;
    }

    public static ConditionManager getConditionManager() {
        return conditionManager;
    }

    public static void setConditionManager(ConditionManager conditionManager) {
        ConditionManager.conditionManager = conditionManager;
    }

    public List<WEICondition> getConditionList() {
        return conditionList;
    }
}
