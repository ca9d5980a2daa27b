/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.command.PluginCommand: a command of plugin.yml and the
 * executor it goes to (the owning plugin until one is set).
 */
package org.bukkit.command;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PluginCommand extends Command {
    /**
     * Setting null leaves no executor here; Bukkit's setter falls back to the owning plugin.
     */
    private CommandExecutor executor;

    public PluginCommand(String name, CommandExecutor owner) {
        super(name);
        this.executor = owner;
    }
}
