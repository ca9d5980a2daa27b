/*
 * Stand-in for the WakeShow GUI mod's server API: a screen the client shows, with the item on its cursor.
 */
package me.renlelix.wakeshow.wakeshow.ui;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.animation.ScreenAnimation;

import org.bukkit.inventory.ItemStack;

@Getter
@Setter
public abstract class WxScreen implements ContainerOwner {
    private final String id;
    private final String background;
    private final int x;
    private final int y;
    private final int w;
    private final int h;
    private final Container container = new Container(this);
    private ItemStack cursor;
    private ScreenAnimation animation;

    protected WxScreen(String id, String background, int x, int y, int w, int h) {
        this.id = id;
        this.background = background;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    @Override
    public WxScreen getScreen() {
        return this;
    }

    @Override
    public String getPath() {
        return id;
    }
}
