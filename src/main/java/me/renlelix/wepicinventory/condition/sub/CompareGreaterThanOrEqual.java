/*
 * Reads a number from the lore, resolves the placeholder with PlaceholderAPI, parses both as
 * doubles, and passes when the placeholder value is at least the lore value.
 */
package me.renlelix.wepicinventory.condition.sub;

import me.clip.placeholderapi.PlaceholderAPI;
import me.renlelix.wepicinventory.condition.CompareType;
import me.renlelix.wepicinventory.condition.WEICondition;
import me.renlelix.wepicinventory.util.StringUtil;

import org.bukkit.entity.Player;

/**
 * 对比 大于等于 也就是 1>=1 或者1>=2 这种大于等于的判断
 */
public class CompareGreaterThanOrEqual extends CompareType {
    public CompareGreaterThanOrEqual() {
        super(">=");
    }

    @Override
    protected String getValue(WEICondition condition,String lore) {
        return StringUtil.getNumber(lore);
    }

    @Override
    public String getPlaceholderValue(Player player, String placeholder) {
        return PlaceholderAPI.setPlaceholders(player,placeholder);
    }

    @Override
    public boolean compare(WEICondition condition, Player player, String lore, String placeholder) {
        String value = getValue(condition,lore);
        double v = Double.parseDouble(value);
        double v2 = Double.parseDouble(getPlaceholderValue(player,placeholder));
        // For example, with a lore number of 10, a placeholder resolving to "10" passes and "9.5"
        // fails; unparsable text throws NumberFormatException.
        return v2 >= v;
    }
}
