package me.renlelix.wepicinventory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;
import java.util.stream.Collectors;

import me.renlelix.wakeshow.wakeshow.WClient;
import me.renlelix.wakeshow.wakeshow.api.RenlelixAPI;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;
import me.renlelix.wakeshow.wakeshow.ui.component.WSlot;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server stand-in in a scratch folder, with the plugin loaded from plugin.yml as the server
 * loads it, and the players and the client's side of each test.
 */
abstract class PluginTest {
    /**
     * A fresh folder per test, so each test starts without data files.
     */
    @TempDir
    File server;

    File data(String path) {
        return new File(server, "plugins/WEpicInventory/" + path);
    }

    void start(String... installedPlugins) throws Exception {
        Main.start(server, installedPlugins);
    }

    /** Replaces text in a file of the data folder, the default copied there first if missing. */
    void edit(String path, String from, String to) throws IOException {
        File file = data(path);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            // The default comes from the test classpath at the same path, for example config.yml.
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Text that is not found fails the test instead of leaving the file unchanged.
        if (!text.contains(from)) {
            throw new IllegalArgumentException(from);
        }
        // Every occurrence is replaced, so "enable: false" changes each matching line.
        Files.write(file.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    String read(String path) throws IOException {
        return new String(Files.readAllBytes(data(path).toPath()), StandardCharsets.UTF_8);
    }

    Player join(String name) {
        // Each call gets a random UUID, so two players with the same name are still distinct.
        Player player = new Player(name, UUID.randomUUID());
        Main.join(player);
        return player;
    }

    /** The player leaves, and the data saved off the main thread is written. */
    void quit(Player player) throws Exception {
        Main.quit(player);
        Bukkit.getScheduler().awaitAsync();
    }

    void console(String line) {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
    }

    WxScreen open(Player player) {
        // Opened by console command, so the player needs no permission.
        console("wei open 主界面 " + player.getName());
        return RenlelixAPI.getOpenedGui(player).getScreen();
    }

    /** The item is put on the opened screen's cursor and clicked into the component at path. */
    void place(Player player, String path, String item) {
        RenlelixAPI.getOpenedGui(player).getScreen().setCursor(Main.item(item));
        WClient.clickComponent(player, path);
    }

    PlayerInteractEvent rightClick(Player player, String item) {
        player.getInventory().setItemInMainHand(Main.item(item));
        return Main.rightClick(player);
    }

    /** The slot at path of the player's opened screen. */
    static WSlot slot(Player player, String path) {
        return (WSlot) WClient.find(RenlelixAPI.getOpenedGui(player).getScreen(), path);
    }

    static void tick(int ticks) {
        // Each call runs one scheduler tick, and cooldowns and delays are counted in these.
        for (int i = 0; i < ticks; i++) {
            Bukkit.getScheduler().tick();
        }
    }

    /** Everything the player was sent, colour codes stripped, a line each. */
    static String said(Player player) {
        return player.getMessages().stream().map(ChatColor::stripColor).collect(Collectors.joining("\n"));
    }

    static String saidToConsole() {
        return Bukkit.getConsoleSender().getMessages().stream().map(ChatColor::stripColor).collect(Collectors.joining("\n"));
    }
}
