/*
 * Stand-in for the WakeShow GUI mod's server API: an image animation made of steps, from a starting state.
 */
package me.renlelix.wakeshow.wakeshow.ui.animation;

import java.util.ArrayList;
import java.util.List;

public class ImageAnimationNodeList {
    public float alpha;
    public int backTo;
    public int backDelayFrame;
    public float rotate;
    public float scale;
    public int rotateModel;
    public boolean alphaBack;
    public boolean scaleBack;
    public boolean XYBack;
    public List<ImageAnimationNode> animationList = new ArrayList<>();
}
