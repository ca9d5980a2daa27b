/*
 * Stand-in for the WakeShow GUI mod's server API: hooks, opened screens, HUD parts and item cooldowns per player. What
 * the client would show is printed, a line each.
 */
package me.renlelix.wakeshow.wakeshow.api;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.ContainerOwner;
import me.renlelix.wakeshow.wakeshow.ui.OpenedGui;
import me.renlelix.wakeshow.wakeshow.ui.WInventoryScreen;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;
import me.renlelix.wakeshow.wakeshow.ui.hudcomponent.HudComponent;
import me.renlelix.wakeshow.wakeshow.ui.inventory.ResetInventorySlot;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RenlelixAPI {
    /** Hooks on for every client. */
    public static final Set<String> hookData = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, OpenedGui> openedGuis = new ConcurrentHashMap<>();
    private static final Map<UUID, Map<String, HudComponent>> huds = new ConcurrentHashMap<>();
    private static final Map<String, Long> cooldowns = new ConcurrentHashMap<>();

    public static void addHookData(String hook) {
        hookData.add(hook);
        System.out.println("[WakeShow] hook " + hook + " on for every client");
    }

    public static void openGui(Player player, WxScreen screen) {
        openedGuis.put(player.getUniqueId(), new OpenedGui(screen));
        System.out.println("[WakeShow] " + player.getName() + ": open " + screen.getClass().getSimpleName() + " " + screen.getId()
                + (screen.getAnimation() != null ? " (animated)" : ""));
        print(screen, "  ");
        if (screen instanceof WInventoryScreen) {
            for (ResetInventorySlot slot : ((WInventoryScreen) screen).getResetSlots()) {
                System.out.println(ChatColor.stripColor("  vanilla slot " + slot.index + ": " + player.getInventory().getItem(slot.index)));
            }
        }
    }

    private static void print(ContainerOwner owner, String indent) {
        for (Component component : owner.getContainer().getComponents()) {
            System.out.println(indent + ChatColor.stripColor(component + (component.getTooltips() != null ? ", tooltips " + component.getTooltips() : "")));
            if (component instanceof ContainerOwner) {
                print((ContainerOwner) component, indent + "  ");
            }
        }
    }

    public static OpenedGui getOpenedGui(Player player) {
        return openedGuis.get(player.getUniqueId());
    }

    /** Host side: the player's client closed the screen, or left. */
    public static void closeGui(Player player) {
        openedGuis.remove(player.getUniqueId());
    }

    public static void addHudComponent(Player player, HudComponent component) {
        huds.computeIfAbsent(player.getUniqueId(), k -> new ConcurrentHashMap<>()).put(component.getId(), component);
        System.out.println(ChatColor.stripColor("[WakeShow] " + player.getName() + ": HUD + " + component));
    }

    public static HudComponent getPlayerHudComponent(Player player, String id) {
        Map<String, HudComponent> hud = huds.get(player.getUniqueId());
        return hud == null ? null : hud.get(id);
    }

    public static boolean isCoolingComplete(Player player, ItemStack itemStack) {
        Long until = cooldowns.get(cooldownKey(player, itemStack));
        return until == null || Bukkit.getScheduler().getCurrentTick() >= until;
    }

    public static void setItemStackCooldown(Player player, ItemStack itemStack, int ticks) {
        cooldowns.put(cooldownKey(player, itemStack), Bukkit.getScheduler().getCurrentTick() + ticks);
    }

    /** One cooldown per player and item kind: its type and lore. */
    private static String cooldownKey(Player player, ItemStack itemStack) {
        return player.getUniqueId() + " " + itemStack.getType() + " " + itemStack.getItemMeta().getLore();
    }
}
