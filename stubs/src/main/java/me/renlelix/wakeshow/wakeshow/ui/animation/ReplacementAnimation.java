/*
 * Stand-in for the WakeShow GUI mod's server API: a button's or drop field's state animation.
 */
package me.renlelix.wakeshow.wakeshow.ui.animation;

public class ReplacementAnimation {
    public int animationFrame;
    public int backDelayFrame;
    public int rotateModel;
    public float rotate;
    public float rotateTo;
    public float alpha;
    public float alphaTo;
    public float scale;
    public float scaleTo;
    public boolean alphaBack;
    public boolean scaleBack;
}
