/*
 * Stand-in for Bukkit 1.12.2's console sender: it has every permission and prints what it is sent.
 */
package org.bukkit.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
    /** Host side: every message sent to the console since the start. */
    @Getter
    private final List<String> messages = new CopyOnWriteArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
