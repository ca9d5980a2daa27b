/*
 * Stand-in for the WakeShow GUI mod's server API: an image's one-step animation.
 */
package me.renlelix.wakeshow.wakeshow.ui.animation;

public class ImageAnimation {
    public int backDelayFrame;
    public int animationFrame;
    public int rotateModel;
    public float rotate;
    public float rotateTo;
    public float alpha;
    public float alphaTo;
    public float scale;
    public float scaleTo;
    public boolean alphaBack;
    public boolean scaleBack;
    public boolean XYBack;
    public int moveX;
    public int moveY;
}
