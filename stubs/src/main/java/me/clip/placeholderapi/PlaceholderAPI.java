/*
 * Stand-in for PlaceholderAPI: %player_name% and %player_level% from the player; other text stays.
 */
package me.clip.placeholderapi;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PlaceholderAPI {

    /**
     * Fills just two placeholders; real PlaceholderAPI fills any installed expansion's.
     */
    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName()).replace("%player_level%", String.valueOf(player.getLevel()));
    }

    public static List<String> setPlaceholders(Player player, List<String> text) {
        List<String> out = new ArrayList<>();
        for (String line : text) {
            out.add(setPlaceholders(player, line));
        }
        return out;
    }
}
