/*
 * Stand-in for the WakeShow GUI mod's server API: a button with its three images (normal, hover, press).
 */
package me.renlelix.wakeshow.wakeshow.ui.component;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.Container;
import me.renlelix.wakeshow.wakeshow.ui.animation.ReplacementAnimation;

@Getter
@Setter
public class WButton extends Component {
    private final String name;
    private final String url1;
    private final String url2;
    private final String url3;
    private ReplacementAnimation normalAnimation;
    private ReplacementAnimation hoverAnimation;
    private ReplacementAnimation pressAnimation;

    public WButton(Container parent, String id, String name, String url1, String url2, String url3, int x, int y) {
        super(parent, id, x, y);
        this.name = name;
        this.url1 = url1;
        this.url2 = url2;
        this.url3 = url3;
    }

    @Override
    public String toString() {
        return super.toString() + ": " + name;
    }
}
