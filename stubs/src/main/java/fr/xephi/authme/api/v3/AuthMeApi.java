/*
 * Stand-in for AuthMe's sign-in API: who has logged in. Host side: login marks the player and fires
 * LoginEvent; the server stand-in logs a player out on quit.
 */
package fr.xephi.authme.api.v3;

import fr.xephi.authme.events.LoginEvent;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AuthMeApi {
    private static final AuthMeApi instance = new AuthMeApi();
    private final Set<UUID> authenticated = ConcurrentHashMap.newKeySet();

    public static AuthMeApi getInstance() {
        return instance;
    }

    public boolean isAuthenticated(Player player) {
        return authenticated.contains(player.getUniqueId());
    }

    /** Host side: the player typed the right password. */
    public void login(Player player) {
        authenticated.add(player.getUniqueId());
        Bukkit.getPluginManager().callEvent(new LoginEvent(player));
    }

    /** Host side: the player left. */
    public void logout(Player player) {
        authenticated.remove(player.getUniqueId());
    }
}
