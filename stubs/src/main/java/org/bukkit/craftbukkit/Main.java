/*
 * Stand-in for CraftBukkit's org.bukkit.craftbukkit.Main, the Minecraft server's start. It runs in
 * the folder it is started from: loads the plugin that plugin.yml on the class path names, with
 * plugins/<name>/ as its data folder, counts the plugins named by its arguments as installed, then
 * reads console lines on a main thread that ticks 20 times a second:
 *   join NAME | quit NAME | stop | wait TICKS | op NAME | perm NAME NODE | level NAME N | login NAME
 *   cursor NAME ITEM | hand NAME ITEM | click NAME PATH | slot NAME N | hud NAME ID | key NAME CODE
 *   rightclick NAME (main hand, then off-hand) | packet NAME ID | cmd NAME LINE (the player types /LINE)
 *   anything else: a console command (e.g. wei open 主界面 Steve)
 * ITEM is "MATERIAL [AMOUNT [lore line|lore line...]]", '&' for colour codes.
 */
package org.bukkit.craftbukkit;

import fr.xephi.authme.api.v3.AuthMeApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import me.renlelix.wakeshow.wakeshow.WClient;
import me.renlelix.wakeshow.wakeshow.api.RenlelixAPI;
import me.renlelix.wakeshow.wakeshow.ui.OpenedGui;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main {
    private static JavaPlugin plugin;
    private static final Map<String, Player> players = new ConcurrentHashMap<>();

    private Main() {
    }

    /** A fresh server in this folder: the plugin is loaded and enabled. */
    public static JavaPlugin start(File serverFolder, String... installedPlugins) throws Exception {
        Bukkit.reset();
        for (String name : installedPlugins) {
            // These are names only: getPlugin finds them, but none of their code loads or runs.
            Bukkit.getPluginManager().addPlugin(() -> name);
        }
        YamlConfiguration description = new YamlConfiguration();
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description.loadFromString(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n")));
        }
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(description.getString("name"), new File(serverFolder, "plugins" + File.separator + description.getString("name")));
        Bukkit.getPluginManager().addPlugin(plugin);
        for (String command : description.getConfigurationSection("commands").getKeys(false)) {
            Bukkit.addCommand(new PluginCommand(command, plugin));
        }
        plugin.onLoad();
        plugin.onEnable();
        return plugin;
    }

    /** The player of that name: the same one each time the name connects. */
    public static Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    /** The player connects: the join event, then the client's proofreading. */
    public static void join(Player player) {
        Bukkit.setOnline(player, true);
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        WClient.proofread(player);
    }

    public static void quit(Player player) {
        Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
        Bukkit.setOnline(player, false);
        RenlelixAPI.closeGui(player);
        AuthMeApi.getInstance().logout(player);
    }

    /** The plugin is disabled, and the async tasks already given are let finish. */
    public static void stop() {
        plugin.onDisable();
        Bukkit.getScheduler().shutdown();
    }

    /** "MATERIAL [AMOUNT [lore line|lore line...]]", '&' for colour codes. */
    public static ItemStack item(String spec) {
        String[] words = spec.trim().split(" ", 3);
        ItemStack item = new ItemStack(Material.valueOf(words[0].toUpperCase()), words.length > 1 ? Integer.parseInt(words[1]) : 1);
        if (words.length > 2) {
            ItemMeta meta = item.getItemMeta();
            meta.setLore(Arrays.asList(words[2].replace("&", "§").split("\\|")));
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * The client right-clicks the air: an interact event for the main hand, then, as when the main
     * hand's item has no use of its own, one for the off-hand if it holds an item. Returns the first.
     */
    public static PlayerInteractEvent rightClick(Player player) {
        PlayerInteractEvent main = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(0), EquipmentSlot.HAND);
        Bukkit.getPluginManager().callEvent(main);
        if (player.getInventory().getItem(40) != null) {
            Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(40), EquipmentSlot.OFF_HAND));
        }
        return main;
    }

    public static void main(String[] args) throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(lines::add);
            lines.add("stop");
        }, "Console reader");
        reader.setDaemon(true);
        // Arguments name installed plugins here; CraftBukkit's Main reads them as server options.
        start(new File("."), args);
        reader.start();
        long wait = 0;
        while (true) {
            long next = System.currentTimeMillis() + 50;
            while (wait <= 0 && !lines.isEmpty()) {
                String[] words = lines.take().trim().split(" ", 3);
                if (words[0].equals("stop")) {
                    stop();
                    System.exit(0);
                } else if (words[0].equals("wait")) {
                    wait = Long.parseLong(words[1]);
                } else {
                    try {
                        console(words);
                    } catch (RuntimeException e) {
                        e.printStackTrace(System.out);
                    }
                }
            }
            wait--;
            Bukkit.getScheduler().tick();
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    private static void console(String[] words) {
        Player player = words.length > 1 ? player(words[1]) : null;
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "join":
                join(player);
                break;
            case "quit":
                quit(player);
                break;
            case "op":
                player.setOp(true);
                break;
            case "perm":
                player.addPermission(rest);
                break;
            case "level":
                player.setLevel(Integer.parseInt(rest));
                break;
            case "login":
                AuthMeApi.getInstance().login(player);
                break;
            case "cursor":
                OpenedGui gui = RenlelixAPI.getOpenedGui(player);
                if (gui != null) {
                    gui.getScreen().setCursor(item(rest));
                } else {
                    player.setItemOnCursor(item(rest));
                }
                break;
            case "hand":
                player.getInventory().setItemInMainHand(item(rest));
                break;
            case "click":
                WClient.clickComponent(player, rest);
                break;
            case "slot":
                WClient.clickInventorySlot(player, Integer.parseInt(rest));
                break;
            case "hud":
                WClient.clickHud(player, rest);
                break;
            case "key":
                WClient.pressKey(player, Integer.parseInt(rest));
                break;
            case "rightclick":
                rightClick(player);
                break;
            case "packet":
                WClient.sendPacket(player, Integer.parseInt(rest));
                break;
            case "cmd":
                player.performCommand(rest);
                break;
            default:
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), String.join(" ", words));
        }
    }
}
