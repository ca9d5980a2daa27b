/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.Bukkit: the static door to the one server. The server
 * here is this class's own state, laid out anew by org.bukkit.craftbukkit.Main at each start.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static PluginManager pluginManager = new PluginManager();
    private static BukkitScheduler scheduler = new BukkitScheduler();
    private static final ConsoleCommandSender console = new ConsoleCommandSender();
    private static final Map<String, Player> players = new ConcurrentHashMap<>();
    private static final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    /** Host side: every command line that no plugin owns, as "sender: /line" ("sender (op)" for an op player). */
    public static final List<String> issuedCommands = new CopyOnWriteArrayList<>();

    private Bukkit() {
    }

    /** Host side: a fresh server with no players, plugins, commands or tasks. */
    public static void reset() {
        scheduler.shutdown();
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
        players.clear();
        commands.clear();
        issuedCommands.clear();
        console.getMessages().clear();
    }

    /** Host side: a command of plugin.yml. */
    public static void addCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    /** Host side: the player is online from now on, or no longer. */
    public static void setOnline(Player player, boolean online) {
        if (online) {
            players.put(player.getName(), player);
        } else {
            players.remove(player.getName());
        }
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public static Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Names match case-sensitively here, while Bukkit's getPlayerExact ignores case.
     */
    public static Player getPlayerExact(String name) {
        return players.get(name);
    }

    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * A line no plugin owns is only recorded here; Bukkit also sends the sender an unknown-command
     * message.
     */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String line = commandLine.trim();
        if (line.startsWith("/")) {
            line = line.substring(1);
        }
        String[] words = line.split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command != null) {
            return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        String issued = sender.getName() + (sender instanceof Player && sender.isOp() ? " (op)" : "") + ": /" + line;
        issuedCommands.add(issued);
        System.out.println("[命令] " + issued);
        return false;
    }
}
