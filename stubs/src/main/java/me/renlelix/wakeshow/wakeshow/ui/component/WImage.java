/*
 * Stand-in for the WakeShow GUI mod's server API: an image, optionally animated.
 */
package me.renlelix.wakeshow.wakeshow.ui.component;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.Container;
import me.renlelix.wakeshow.wakeshow.ui.animation.ImageAnimation;
import me.renlelix.wakeshow.wakeshow.ui.animation.ImageAnimationNodeList;

@Getter
@Setter
public class WImage extends Component {
    private final String url;
    private ImageAnimationNodeList animationNodeList;
    private ImageAnimation imageAnimation;

    public WImage(Container parent, String id, String url, int x, int y, int w, int h) {
        super(parent, id, x, y);
        setW(w);
        setH(h);
        this.url = url;
    }
}
