/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.entity.Player. Host side: a player is made by name (the
 * offline-mode UUID, or one given), with op, granted permission nodes, level, inventory and cursor;
 * a message to the player prints as "[NAME] text" and is kept in messages.
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

@Getter
@Setter
public class Player implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    /** Host side: every message sent to this player. */
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private boolean op;
    private int level;
    private ItemStack itemOnCursor;

    public Player(String name) {
        this(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public Player(String name, UUID uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String node) {
        // An op passes every node here; in Bukkit an op still lacks nodes whose default is false.
        return op || permissions.contains(node.toLowerCase());
    }

    /** Host side: grants a permission node. */
    public void addPermission(String node) {
        permissions.add(node.toLowerCase());
    }

    public boolean isOnline() {
        return Bukkit.getPlayerExact(name) == this;
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }
}
