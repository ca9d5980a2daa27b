/*
 * Stand-in for the WakeShow GUI mod's server API: an image on the HUD.
 */
package me.renlelix.wakeshow.wakeshow.ui.hudcomponent;

import lombok.Getter;

import org.bukkit.entity.Player;

@Getter
public class WHudImage extends HudComponent {
    private final String url;
    private final int w;
    private final int h;

    public WHudImage(Player owner, String id, String url, int x, int y, int w, int h) {
        super(owner, id, x, y);
        this.url = url;
        this.w = w;
        this.h = h;
    }
}
