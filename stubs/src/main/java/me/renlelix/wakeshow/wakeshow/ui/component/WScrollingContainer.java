/*
 * Stand-in for the WakeShow GUI mod's server API: a scrolling area holding components of its own.
 */
package me.renlelix.wakeshow.wakeshow.ui.component;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.Container;
import me.renlelix.wakeshow.wakeshow.ui.ContainerOwner;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;

@Getter
@Setter
public class WScrollingContainer extends Component implements ContainerOwner {
    private final Container container = new Container(this);
    private final String background;
    private final String scrollBar;
    private final String scrollBarBack;
    private final int scrollHeight;
    private int barWidth;
    private boolean showScrollBar = true;

    public WScrollingContainer(Container parent, String id, String background, String scrollBar, String scrollBarBack, int x, int y, int w, int h, int scrollHeight) {
        super(parent, id, x, y);
        setW(w);
        setH(h);
        this.background = background;
        this.scrollBar = scrollBar;
        this.scrollBarBack = scrollBarBack;
        this.scrollHeight = scrollHeight;
    }

    @Override
    public WxScreen getScreen() {
        return getParent().getOwner().getScreen();
    }
}
