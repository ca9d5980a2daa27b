/*
 * Stand-in for the WakeShow GUI mod's server API: a drawing of a player's model.
 */
package me.renlelix.wakeshow.wakeshow.ui.component;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.Container;

import org.bukkit.entity.Player;

@Getter
@Setter
public class WPlayerDraw extends Component {
    private final Player player;
    private int scale = 30;

    public WPlayerDraw(Container parent, String id, Player player, int x, int y) {
        super(parent, id, x, y);
        this.player = player;
    }
}
