package me.renlelix.wepicinventory.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

public class StringUtil {
    /**
     * An optional minus, then digits, then an optional fraction that needs a digit after the dot,
     * so "3." matches only "3".
     */
    private static final Pattern NUMBER = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

    /**
     * 获取lore中的数字
     * @param lore lore, e.g. "等级需求: 10" gives "10", "伤害 -2.5" gives "-2.5"
     * @return 第一个数字的文本，没有数字则为空文本
     */
    public static String getNumber(String lore) {
        // Colour codes are stripped first, since codes such as §1 would read as digits.
        Matcher matcher = NUMBER.matcher(ChatColor.stripColor(lore));
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * 将&颜色代码替换为§
     * @param list 原文本
     * @return 新的列表
     */
    public static List<String> reColorList(List<String> list) {
        List<String> result = new ArrayList<>();
        for (String s : list) {
            // Every & is replaced, not only those before a colour code, so "A&B" becomes "A§B".
            result.add(s.replace("&", "§"));
        }
        return result;
    }
}
