/*
 * Stand-in for the WakeShow GUI mod's server API: a part of one player's HUD; update() sends its new state to the client.
 */
package me.renlelix.wakeshow.wakeshow.ui.hudcomponent;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

@Getter
@Setter
public abstract class HudComponent {
    private final Player owner;
    private final String id;
    private final int x;
    private final int y;
    private int z;

    protected HudComponent(Player owner, String id, int x, int y) {
        this.owner = owner;
        this.id = id;
        this.x = x;
        this.y = y;
    }

    public void update() {
        System.out.println(ChatColor.stripColor("[WakeShow] " + owner.getName() + ": HUD update " + this));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + id;
    }
}
