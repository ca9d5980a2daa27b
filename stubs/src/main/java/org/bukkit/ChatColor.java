/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.ChatColor: only the colour-code stripping.
 */
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    ;
    private static final Pattern CODE = Pattern.compile("(?i)§[0-9A-FK-OR]");

    public static String stripColor(String input) {
        return input == null ? null : CODE.matcher(input).replaceAll("");
    }
}
