/*
 * Stand-in for the WakeShow GUI mod's server API: one step of an image's node-list animation.
 */
package me.renlelix.wakeshow.wakeshow.ui.animation;

public class ImageAnimationNode {
    public int animationFrame;
    public float rotateTo;
    public float alphaTo;
    public float scaleTo;
    public int moveX;
    public int moveY;
}
