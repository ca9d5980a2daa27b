/*
 * Stand-in for the WakeShow GUI mod's server API: a screen's opening animation.
 */
package me.renlelix.wakeshow.wakeshow.ui.animation;

public class ScreenAnimation {
    public int animationFrame;
    public float rotate;
    public int rotateTo;
    public float alpha;
    public float alphaTo;
    public float scale;
}
