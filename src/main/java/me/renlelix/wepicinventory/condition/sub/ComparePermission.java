/*
 * Builds a permission node from the lore text after the keyword, inserts it into the condition's
 * placeholder with String.format, resolves placeholders, and passes when the player has that node.
 */
package me.renlelix.wepicinventory.condition.sub;

import me.clip.placeholderapi.PlaceholderAPI;
import me.renlelix.wepicinventory.condition.CompareType;
import me.renlelix.wepicinventory.condition.WEICondition;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * 对比 拥有权限 p or P
 * lore中填 P权限
 */
public class ComparePermission extends CompareType {
    public ComparePermission() {
        super("p");
    }

    @Override
    protected String getValue(WEICondition condition,String lore) {
        // Splits on the keyword as a regex and keeps the text after its first occurrence, with
        // ASCII and full-width colons and spaces removed. "Need perm: vip.gold" with keyword "Need
        // perm" gives "vip.gold".
        return ChatColor.stripColor(lore).split(condition.getKeyWord())[1].replace(":","").replace("：","").replace(" ","");
    }

    @Override
    public String getPlaceholderValue(Player player, String placeholder) {
        return PlaceholderAPI.setPlaceholders(player,placeholder);
    }

    @Override
    public boolean compare(WEICondition condition, Player player, String lore, String placeholder) {
        // The placeholder acts as a format pattern whose %s receives the node, so a placeholder of
        // "%s" yields just the node.
        String value = getPlaceholderValue(player,String.format(condition.getPlaceholder(),getValue(condition,lore)));
        return player.hasPermission(value);
    }
}
