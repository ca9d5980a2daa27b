/*
 * Reads animations.yml from the plugin data folder into four name-keyed maps of animation
 * settings: node lists, image animations, screen animations and replacement animations. The
 * constructor calls init, and init swaps every map for a fresh empty one before parsing, so
 * calling init again reloads the file and drops entries that were removed from it. Each top-level
 * section is optional. Within a section, every child key becomes one map entry, and any missing
 * field takes a fixed default. Callers read the results through the getters, which return the maps
 * this manager holds.
 */
package me.renlelix.wepicinventory.manager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.renlelix.wakeshow.wakeshow.ui.animation.ImageAnimation;
import me.renlelix.wakeshow.wakeshow.ui.animation.ImageAnimationNode;
import me.renlelix.wakeshow.wakeshow.ui.animation.ImageAnimationNodeList;
import me.renlelix.wakeshow.wakeshow.ui.animation.ReplacementAnimation;
import me.renlelix.wakeshow.wakeshow.ui.animation.ScreenAnimation;
import me.renlelix.wepicinventory.WEpicInventory;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class AnimationManager {
    public static AnimationManager manager;

    /**
     * Keyed by the child key under screenAnimations, and refilled by each init call like the other
     * three maps.
     */
    private Map<String, ScreenAnimation> screenAnimationMap;
    private Map<String, ImageAnimation> imageAnimationMap;
    /**
     * Each value keeps shared start settings plus the ordered list of nodes parsed from its nodes
     * subsection.
     */
    private Map<String, ImageAnimationNodeList> imageAnimationNodeListMap;
    private Map<String, ReplacementAnimation> replacementAnimationMap;

    public AnimationManager(WEpicInventory plugin) {
        init(plugin);
    }


    /**
     * Rebuilds all four maps from animations.yml. The bundled file is written out only when the
     * file is absent, so an existing file on disk is read as it is.
     */
    public void init(WEpicInventory plugin) {
        // New maps are created rather than the old ones cleared, so a map that a caller got from a
        // getter before a reload keeps its old entries.
        screenAnimationMap = new HashMap<>();
        imageAnimationMap = new HashMap<>();
        imageAnimationNodeListMap = new HashMap<>();
        replacementAnimationMap = new HashMap<>();

        File animationsFile = new File(plugin.getDataFolder(), "animations.yml");
        if (!animationsFile.exists()) {
            plugin.saveResource("animations.yml", true);
        }


        // Bukkit's loadConfiguration returns an empty configuration when the file cannot be read
        // or parsed. In that case none of the sections below are found and all four maps stay
        // empty.
        YamlConfiguration animationYml = YamlConfiguration.loadConfiguration(animationsFile);
        // Each child of imageAnimationNodeLists becomes one ImageAnimationNodeList, stored under
        // the child's key.
        if (animationYml.contains("imageAnimationNodeLists")) {
            ConfigurationSection section = animationYml.getConfigurationSection("imageAnimationNodeLists");
            for (String key : section.getKeys(false)) {
                ConfigurationSection section1 = section.getConfigurationSection(key);
                // Defaults are backTo and backDelayFrame 0, rotate 0, alpha and scale 1,
                // rotateModel 2, and every back flag off. Doubles are narrowed to float when they
                // are copied into the node list.
                int backTo = section1.getInt("backTo", 0);
                int backDelayFrame = section1.getInt("backDelayFrame", 0);
                double rotate = section1.getDouble("rotate", 0.0D);
                double alpha = section1.getDouble("alpha", 1.0D);
                double scale = section1.getDouble("scale", 1.0D);
                int rotateModel = section1.getInt("rotateModel", 2);
                boolean alphaBack = section1.getBoolean("alphaBack", false);
                boolean scaleBack = section1.getBoolean("scaleBack", false);
                boolean XYBack = section1.getBoolean("XYBack", false);
                ImageAnimationNodeList nodeList = new ImageAnimationNodeList();
                nodeList.alpha = (float) alpha;
                nodeList.backTo = backTo;
                nodeList.backDelayFrame = backDelayFrame;
                nodeList.rotate = (float) rotate;
                nodeList.scale = (float) scale;
                nodeList.rotateModel = rotateModel;
                nodeList.alphaBack = alphaBack;
                nodeList.scaleBack = scaleBack;
                nodeList.XYBack = XYBack;
                // Nodes are appended in the order the section lists its keys. A list with no nodes
                // subsection keeps an empty animationList.
                if (section1.contains("nodes")) {
                    ConfigurationSection section2 = section1.getConfigurationSection("nodes");
                    for (String key1 : section2.getKeys(false)) {
                        ConfigurationSection section3 = section2.getConfigurationSection(key1);
                        ImageAnimationNode node = new ImageAnimationNode();
                        int animationFrame = section3.getInt("animationFrame", 0);
                        // A missing rotateTo, alphaTo or scaleTo is stored as -9999 rather than a
                        // start value. For example, a node with only animationFrame: 10 and moveX:
                        // 5 gets all three targets as -9999.0f and moveY 0.
                        double rotateTo = section3.getDouble("rotateTo", -9999.0D);
                        double alphaTo = section3.getDouble("alphaTo", -9999.0D);
                        double scaleTo = section3.getDouble("scaleTo", -9999.0D);
                        int moveX = section3.getInt("moveX", 0);
                        int moveY = section3.getInt("moveY", 0);
                        node.animationFrame = animationFrame;
                        node.rotateTo = (float) rotateTo;
                        node.alphaTo = (float) alphaTo;
                        node.scaleTo = (float) scaleTo;
                        node.moveX = moveX;
                        node.moveY = moveY;
                        nodeList.animationList.add(node);
                    }
                }
                imageAnimationNodeListMap.put(key, nodeList);
            }
        }
        // Image animations hold start and target values for rotation, alpha and scale in a single
        // step. A missing target takes the same default as a missing start: 0 for rotation and 1
        // for alpha and scale.
        if (animationYml.contains("imageAnimations")) {
            ConfigurationSection section = animationYml.getConfigurationSection("imageAnimations");
            for (String key : section.getKeys(false)) {
                ConfigurationSection section1 = section.getConfigurationSection(key);
                int backDelayFrame = section1.getInt("backDelayFrame", 0);
                int animationFrame = section1.getInt("animationFrame", 0);
                int rotateModel = section1.getInt("rotateModel", 2);
                double rotate = section1.getDouble("rotate", 0.0D);
                double rotateTo = section1.getDouble("rotateTo", 0.0D);
                double alpha = section1.getDouble("alpha", 1.0D);
                double alphaTo = section1.getDouble("alphaTo", 1.0D);
                double scale = section1.getDouble("scale", 1.0D);
                double scaleTo = section1.getDouble("scaleTo", 1.0D);
                boolean alphaBack = section1.getBoolean("alphaBack", false);
                boolean scaleBack = section1.getBoolean("scaleBack", false);
                boolean XYBack = section1.getBoolean("XYBack", false);
                int moveX = section1.getInt("moveX", 0);
                int moveY = section1.getInt("moveY", 0);
                ImageAnimation imageAnimation = new ImageAnimation();
                imageAnimation.backDelayFrame = backDelayFrame;
                imageAnimation.animationFrame = animationFrame;
                imageAnimation.rotateModel = rotateModel;
                imageAnimation.rotate = (float) rotate;
                imageAnimation.rotateTo = (float) rotateTo;
                imageAnimation.alpha = (float) alpha;
                imageAnimation.alphaTo = (float) alphaTo;
                imageAnimation.scale = (float) scale;
                imageAnimation.scaleTo = (float) scaleTo;
                imageAnimation.alphaBack = alphaBack;
                imageAnimation.scaleBack = scaleBack;
                imageAnimation.XYBack = XYBack;
                imageAnimation.moveX = moveX;
                imageAnimation.moveY = moveY;
                imageAnimationMap.put(key, imageAnimation);
            }
        }
        // Screen animations read only animationFrame, rotate, rotateTo, alpha, alphaTo and scale.
        // No scaleTo, back flags or movement are read for them.
        if (animationYml.contains("screenAnimations")) {
            ConfigurationSection section = animationYml.getConfigurationSection("screenAnimations");
            for (String key : section.getKeys(false)) {
                ConfigurationSection section1 = section.getConfigurationSection(key);
                int animationFrame = section1.getInt("animationFrame", 0);
                double rotate = section1.getDouble("rotate", 0.0D);
                double rotateTo = section1.getDouble("rotateTo", 0.0D);
                double alpha = section1.getDouble("alpha", 1.0D);
                double alphaTo = section1.getDouble("alphaTo", 1.0D);
                double scale = section1.getDouble("scale", 1.0D);
                ScreenAnimation screenAnimation = new ScreenAnimation();
                screenAnimation.animationFrame = animationFrame;
                screenAnimation.rotate = (float) rotate;
                // The cast to int truncates toward zero, so rotateTo 45.7 is stored as 45 and
                // -45.7 as -45.
                screenAnimation.rotateTo = (int) rotateTo;
                screenAnimation.alpha = (float) alpha;
                screenAnimation.alphaTo = (float) alphaTo;
                screenAnimation.scale = (float) scale;
                screenAnimationMap.put(key, screenAnimation);
            }
        }
        // Read from the section named replacementAnimation, in the singular. Its entries carry no
        // XYBack or movement fields.
        if (animationYml.contains("replacementAnimation")) {
            ConfigurationSection section = animationYml.getConfigurationSection("replacementAnimation");
            for (String key : section.getKeys(false)) {
                ConfigurationSection section1 = section.getConfigurationSection(key);
                int animationFrame = section1.getInt("animationFrame", 0);
                int backDelayFrame = section1.getInt("backDelayFrame", 0);
                int rotateModel = section1.getInt("rotateModel", 2);
                double rotate = section1.getDouble("rotate", 0.0D);
                double rotateTo = section1.getDouble("rotateTo", 0.0D);
                double alpha = section1.getDouble("alpha", 1.0D);
                double alphaTo = section1.getDouble("alphaTo", 1.0D);
                double scale = section1.getDouble("scale", 1.0D);
                double scaleTo = section1.getDouble("scaleTo", 1.0D);
                boolean alphaBack = section1.getBoolean("alphaBack", false);
                boolean scaleBack = section1.getBoolean("scaleBack", false);
                ReplacementAnimation animation = new ReplacementAnimation();
                animation.animationFrame = animationFrame;
                animation.backDelayFrame = backDelayFrame;
                animation.rotateModel = rotateModel;
                animation.rotate = (float) rotate;
                animation.rotateTo = (float) rotateTo;
                animation.alpha = (float) alpha;
                animation.alphaTo = (float) alphaTo;
                animation.scale = (float) scale;
                animation.scaleTo = (float) scaleTo;
                animation.alphaBack = alphaBack;
                animation.scaleBack = scaleBack;
                replacementAnimationMap.put(key, animation);
            }
        }
    }

    /**
     * Each getter returns the held map itself, so a change one caller makes is seen by all others
     * until the next init replaces the maps.
     */
    public Map<String, ScreenAnimation> getScreenAnimationMap() {
        return screenAnimationMap;
    }

    public Map<String, ImageAnimation> getImageAnimationMap() {
        return imageAnimationMap;
    }

    public Map<String, ImageAnimationNodeList> getImageAnimationNodeListMap() {
        return imageAnimationNodeListMap;
    }

    public Map<String, ReplacementAnimation> getReplacementAnimationMap() {
        return replacementAnimationMap;
    }
}
