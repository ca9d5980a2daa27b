/*
 * Stand-in for the WakeShow GUI mod's server API: a drawing of a mob's model.
 */
package me.renlelix.wakeshow.wakeshow.ui.component;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.Container;

@Getter
@Setter
public class WLivingEntityDraw extends Component {
    private final String entityType;
    private int scale = 30;
    private String name;

    public WLivingEntityDraw(Container parent, String id, String entityType, int x, int y) {
        super(parent, id, x, y);
        this.entityType = entityType;
    }
}
