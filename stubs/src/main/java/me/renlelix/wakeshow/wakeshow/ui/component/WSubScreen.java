/*
 * Stand-in for the WakeShow GUI mod's server API: a screen inside a screen, holding components of its own.
 */
package me.renlelix.wakeshow.wakeshow.ui.component;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.Container;
import me.renlelix.wakeshow.wakeshow.ui.ContainerOwner;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;
import me.renlelix.wakeshow.wakeshow.ui.animation.ScreenAnimation;

@Getter
@Setter
public class WSubScreen extends Component implements ContainerOwner {
    private final Container container = new Container(this);
    private final String background;
    private String clickCloseComponent;
    private ScreenAnimation animation;

    public WSubScreen(Container parent, String id, String background, int x, int y, int w, int h) {
        super(parent, id, x, y);
        setW(w);
        setH(h);
        this.background = background;
    }

    @Override
    public WxScreen getScreen() {
        return getParent().getOwner().getScreen();
    }
}
