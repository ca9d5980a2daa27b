/*
 * Stand-in for the WakeShow GUI mod's server API: a part of a screen; its function runs when the client clicks it.
 */
package me.renlelix.wakeshow.wakeshow.ui;

import java.util.List;
import java.util.function.BiConsumer;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.Player;

@Getter
@Setter
public abstract class Component {
    private final Container parent;
    private final String id;
    private int x;
    private int y;
    private int w;
    private int h;
    private int z;
    private boolean followOffset = true;
    private List<String> tooltips;
    private BiConsumer<Component, Player> function;

    protected Component(Container parent, String id, int x, int y) {
        this.parent = parent;
        this.id = id;
        this.x = x;
        this.y = y;
    }

    public String getPath() {
        return parent.getOwner().getPath() + "." + id;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + getPath();
    }
}
