/*
 * Reads a number from the lore through StringUtil.getNumber, resolves the placeholder with
 * PlaceholderAPI, parses both as doubles, and passes when they are exactly equal.
 */
package me.renlelix.wepicinventory.condition.sub;

import me.clip.placeholderapi.PlaceholderAPI;
import me.renlelix.wepicinventory.condition.CompareType;
import me.renlelix.wepicinventory.condition.WEICondition;
import me.renlelix.wepicinventory.util.StringUtil;

import org.bukkit.entity.Player;

/**
 * 对比 等于 也就是 1=1 或者1=2 这种等号的判断
 */
public class CompareEqual extends CompareType {
    public CompareEqual() {
        super("=");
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
        // Both texts must parse as doubles or a NumberFormatException is thrown; "1" and "1.0"
        // both become 1.0 and match.
        double v = Double.parseDouble(value);
        double v2 = Double.parseDouble(getPlaceholderValue(player,placeholder));
        return v2 == v;
    }
}
