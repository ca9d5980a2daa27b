/*
 * Stand-in for AttributePlus's AttributeAPI: lore lines kept per player and source; a player's
 * totals ("name: number" lines summed) are recomputed and printed by updateAttribute.
 */
package org.serverct.ersha.jd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class AttributeAPI {
    private static final Map<UUID, AttrData> data = new ConcurrentHashMap<>();

    public static void addAttribute(Player player, String source, List<String> lore) {
        getAttrData(player).sources.put(source, new ArrayList<>(lore));
    }

    public static void deleteAttribute(Player player, String source) {
        getAttrData(player).sources.remove(source);
    }

    public static AttrData getAttrData(Player player) {
        return data.computeIfAbsent(player.getUniqueId(), k -> new AttrData(player.getName()));
    }

    @Getter
    public static class AttrData {
        private final String playerName;
        private final Map<String, List<String>> sources = new ConcurrentHashMap<>();
        private Map<String, Double> totals = new LinkedHashMap<>();

        AttrData(String playerName) {
            this.playerName = playerName;
        }

        public void updateAttribute(boolean all) {
            Map<String, Double> sum = new LinkedHashMap<>();
            for (List<String> lore : sources.values()) {
                for (String line : lore) {
                    String[] parts = ChatColor.stripColor(line).split("[:：]", 2);
                    if (parts.length == 2 && parts[1].trim().matches("-?[0-9.]+")) {
                        sum.merge(parts[0].trim(), Double.parseDouble(parts[1].trim()), Double::sum);
                    }
                }
            }
            totals = sum;
            System.out.println("[AttributePlus] " + playerName + ": totals " + totals);
        }
    }
}
