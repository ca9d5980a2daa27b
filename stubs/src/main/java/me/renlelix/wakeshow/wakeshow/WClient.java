/*
 * Stand-in for the WakeShow GUI mod's server API: the client's side, for the server stand-in's console and the tests:
 * the mod's proofreading, a key press, clicks on the opened screen and the HUD, a packet.
 */
package me.renlelix.wakeshow.wakeshow;

import io.netty.buffer.Unpooled;

import me.renlelix.wakeshow.wakeshow.api.RenlelixAPI;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPostClickComponentEvent;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPostClickHudComponentEvent;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPostClickInventorySlotEvent;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPreClickComponentEvent;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPreClickHudComponentEvent;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPreClickInventorySlotEvent;
import me.renlelix.wakeshow.wakeshow.api.event.WClientProofreadingEvent;
import me.renlelix.wakeshow.wakeshow.api.event.WKeyInputEvent;
import me.renlelix.wakeshow.wakeshow.network.PacketHandler;
import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.ContainerOwner;
import me.renlelix.wakeshow.wakeshow.ui.OpenedGui;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;
import me.renlelix.wakeshow.wakeshow.ui.component.WSlot;
import me.renlelix.wakeshow.wakeshow.ui.hudcomponent.HudComponent;
import me.renlelix.wakeshow.wakeshow.ui.hudcomponent.WHudSlot;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class WClient {
    private WClient() {
    }

    public static void proofread(Player player) {
        Bukkit.getPluginManager().callEvent(new WClientProofreadingEvent(player));
    }

    public static void pressKey(Player player, int keyId) {
        Bukkit.getPluginManager().callEvent(new WKeyInputEvent(player, keyId, WKeyInputEvent.KeyType.PRESS));
    }

    public static void sendPacket(Player player, int id) {
        PacketHandler.receive(player, id, Unpooled.buffer());
    }

    /** A click on the component at this path of the opened screen: a slot swaps its item with the cursor, anything else runs its function. */
    public static void clickComponent(Player player, String path) {
        WxScreen screen = RenlelixAPI.getOpenedGui(player).getScreen();
        Component component = find(screen, path);
        PlayerPreClickComponentEvent pre = new PlayerPreClickComponentEvent(player, screen, component);
        Bukkit.getPluginManager().callEvent(pre);
        if (!pre.isCancelled()) {
            if (component instanceof WSlot) {
                WSlot slot = (WSlot) component;
                ItemStack item = slot.getItemStack();
                slot.setItemStack(screen.getCursor());
                screen.setCursor(item);
            } else if (component.getFunction() != null) {
                component.getFunction().accept(component, player);
            }
            Bukkit.getPluginManager().callEvent(new PlayerPostClickComponentEvent(player, screen, component));
        }
        System.out.println(ChatColor.stripColor("[WakeShow] " + player.getName() + ": click " + component + (pre.isCancelled() ? " (cancelled)" : "")));
    }

    /** A click on a vanilla inventory slot shown by the opened screen: its item and the cursor swap. */
    public static void clickInventorySlot(Player player, int slotId) {
        WxScreen screen = RenlelixAPI.getOpenedGui(player).getScreen();
        PlayerPreClickInventorySlotEvent pre = new PlayerPreClickInventorySlotEvent(player, screen, slotId);
        Bukkit.getPluginManager().callEvent(pre);
        if (!pre.isCancelled()) {
            ItemStack item = player.getInventory().getItem(slotId);
            player.getInventory().setItem(slotId, screen.getCursor());
            screen.setCursor(item);
            Bukkit.getPluginManager().callEvent(new PlayerPostClickInventorySlotEvent(player, screen, slotId));
        }
        System.out.println(ChatColor.stripColor("[WakeShow] " + player.getName() + ": click vanilla slot " + slotId + ": "
                + player.getInventory().getItem(slotId) + (pre.isCancelled() ? " (cancelled)" : "")));
    }

    /** A click on a HUD part: a HUD slot swaps its item with the cursor (the opened screen's, else the player's own). */
    public static void clickHud(Player player, String id) {
        HudComponent component = RenlelixAPI.getPlayerHudComponent(player, id);
        PlayerPreClickHudComponentEvent pre = new PlayerPreClickHudComponentEvent(player, component);
        Bukkit.getPluginManager().callEvent(pre);
        if (!pre.isCancelled()) {
            if (component instanceof WHudSlot) {
                WHudSlot slot = (WHudSlot) component;
                ItemStack item = slot.getItemStack();
                OpenedGui gui = RenlelixAPI.getOpenedGui(player);
                if (gui != null) {
                    slot.setItemStack(gui.getScreen().getCursor());
                    gui.getScreen().setCursor(item);
                } else {
                    slot.setItemStack(player.getItemOnCursor());
                    player.setItemOnCursor(item);
                }
            }
            Bukkit.getPluginManager().callEvent(new PlayerPostClickHudComponentEvent(player, component));
        }
        System.out.println(ChatColor.stripColor("[WakeShow] " + player.getName() + ": click HUD " + component + (pre.isCancelled() ? " (cancelled)" : "")));
    }

    /** The component at this path among the owner's components and theirs, or null. */
    public static Component find(ContainerOwner owner, String path) {
        for (Component component : owner.getContainer().getComponents()) {
            if (component.getPath().equals(path)) {
                return component;
            }
            if (component instanceof ContainerOwner) {
                Component inner = find((ContainerOwner) component, path);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
