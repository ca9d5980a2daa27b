/*
 * Stand-in for DragonArmourers' PlayerSkinUpdateEvent: listeners add the skins the player wears.
 */
package eos.moe.armourers.api;

import java.util.List;

import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

@Getter
public class PlayerSkinUpdateEvent extends PlayerEvent {
    private final List<String> skinList;

    public PlayerSkinUpdateEvent(Player player, List<String> skinList) {
        super(player);
        this.skinList = skinList;
    }
}
