/*
 * Stand-in for the WakeShow GUI mod's server API: a key the player pressed or let go, by its client key code.
 */
package me.renlelix.wakeshow.wakeshow.api.event;

import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

@Getter
public class WKeyInputEvent extends PlayerEvent {
    private final int keyId;
    private final KeyType keyType;

    public WKeyInputEvent(Player player, int keyId, KeyType keyType) {
        super(player);
        this.keyId = keyId;
        this.keyType = keyType;
    }

    public enum KeyType {
        PRESS, RELEASE
    }
}
