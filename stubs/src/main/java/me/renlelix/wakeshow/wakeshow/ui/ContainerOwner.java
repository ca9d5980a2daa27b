/*
 * Stand-in for the WakeShow GUI mod's server API: what holds a Container (a screen, or a component with children).
 */
package me.renlelix.wakeshow.wakeshow.ui;

public interface ContainerOwner {
    Container getContainer();

    WxScreen getScreen();

    /** A screen's path is its id; a component's is its owner's path + "." + its id. */
    String getPath();
}
