/*
 * Stand-in for the WakeShow GUI mod's server API: a player's health bar.
 */
package me.renlelix.wakeshow.wakeshow.ui.component;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.Container;

import org.bukkit.entity.Player;

@Getter
@Setter
public class WHealth extends Component {
    private final String texture;
    private final String cover;
    private final Player player;
    private boolean vertical;

    public WHealth(Container parent, String id, int x, int y, int w, int h, String texture, String cover, Player player) {
        super(parent, id, x, y);
        setW(w);
        setH(h);
        this.texture = texture;
        this.cover = cover;
        this.player = player;
    }
}
