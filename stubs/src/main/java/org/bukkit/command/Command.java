/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.command.Command: a named command.
 */
package org.bukkit.command;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class Command {
    private final String name;
}
