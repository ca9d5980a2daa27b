/*
 * Describes one quick item: an item counts as one when a marker text appears in its lore, and
 * running it executes a list of command templates for a player with placeholders filled in.
 * Cooldown and consume are only stored here and exposed through getters.
 */
package me.renlelix.wepicinventory.quickitem;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WQuickItem {

    private String signLore;
    private int cooldown;
    private boolean consume;
    private List<String> commands;

    public WQuickItem(String lore, int cooldown, boolean consume, List<String> commands) {
        this.signLore = lore;
        this.cooldown = cooldown;
        this.consume = consume;
        this.commands = commands;
    }

    /**
     * Returns true only for a non-air item whose lore has a line that, with color codes stripped,
     * contains signLore as a substring; null, air, no meta or no lore all give false.
     */
    public boolean isQuickItem(ItemStack itemStack){
        if(itemStack== null||itemStack.getType().equals(Material.AIR)){
            return false;
        }else {
            if(itemStack.hasItemMeta()){
                ItemMeta meta = itemStack.getItemMeta();
                if(meta.hasLore()){
                    List<String> lore = meta.getLore();
                    boolean has = false;
                    for(String l:lore){
                        if(ChatColor.stripColor(l).contains(this.signLore)){
                            has = true;
                            break;
                        }
                    }
                    return has;
                }
            }
            return false;
        }
    }
    public void run(Player player){
        //会检测是否有[op]和[console]
        for(String template:this.commands){
            // [op] is checked before [console], so a template holding both runs as op with the
            // [console] text left in the command.
            if(template.contains("[op]")){
                String command = PlaceholderAPI.setPlaceholders(player,template.replace("[op]",""));
                // The earlier op state is saved so the finally block restores it even if the
                // command throws.
                boolean isOp = player.isOp();
                player.setOp(true);
                try {
                    player.performCommand(command);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    player.setOp(isOp);
                }
            }else if(template.contains("[console]")){
                String command = PlaceholderAPI.setPlaceholders(player,template.replace("[console]",""));
                // Runs as the console sender, so the player's own permissions do not apply.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(),command);
            }else {
                player.performCommand(PlaceholderAPI.setPlaceholders(player,template));
            }
        }
    }

    public String getSignLore() {
        return signLore;
    }

    public int getCooldown() {
        return cooldown;
    }

    public boolean isConsume() {
        return consume;
    }

    public List<String> getCommands() {
        return commands;
    }
}
