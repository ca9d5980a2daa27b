/*
 * Reads a number from the lore, resolves the placeholder with PlaceholderAPI, parses both as
 * doubles, and passes when the two values differ.
 */
package me.renlelix.wepicinventory.condition.sub;

import me.clip.placeholderapi.PlaceholderAPI;
import me.renlelix.wepicinventory.condition.CompareType;
import me.renlelix.wepicinventory.condition.WEICondition;
import me.renlelix.wepicinventory.util.StringUtil;

import org.bukkit.entity.Player;

/**
 * 对比 不等于 也就是 1!=1 或者1!=2 这种!=的判断
 */
public class CompareNotEqual extends CompareType {
    public CompareNotEqual() {
        super("!=");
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
        // Compared as doubles, "3" and "3.0" count as equal and fail; unparsable text throws
        // NumberFormatException.
        return v2 != v;
    }
}
