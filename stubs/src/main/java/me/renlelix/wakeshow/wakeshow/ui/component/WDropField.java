/*
 * Stand-in for the WakeShow GUI mod's server API: a field that drops items dragged onto it.
 */
package me.renlelix.wakeshow.wakeshow.ui.component;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.Container;
import me.renlelix.wakeshow.wakeshow.ui.animation.ReplacementAnimation;

@Getter
@Setter
public class WDropField extends Component {
    private String url1;
    private String url2;
    private String name;
    private ReplacementAnimation normalAnimation;
    private ReplacementAnimation hoverAnimation;

    public WDropField(Container parent, String id, int x, int y, int w, int h) {
        super(parent, id, x, y);
        setW(w);
        setH(h);
    }
}
