/*
 * Turns a YAML layout into a per-player WEInventory screen. The constructor reads the screen-level
 * geometry, background and optional animation id once. createWEInventory then builds a fresh
 * inventory for a given player and passes every entry under "components" to YmlSectionToComponent.
 * That method creates one component from its type key, fills slots from the player's saved
 * WInventory and resolves placeholders against that player. The container types scrollingcontainer
 * and subscreen recurse through loadContainerComponent, so nested entries are added to the nested
 * owner. A null result means the entry is not added: this happens for unknown types and for slots
 * redirected to the vanilla inventory.
 */
package me.renlelix.wepicinventory.inventory;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.Container;
import me.renlelix.wakeshow.wakeshow.ui.ContainerOwner;
import me.renlelix.wakeshow.wakeshow.ui.WInventoryScreen;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;
import me.renlelix.wakeshow.wakeshow.ui.animation.ImageAnimation;
import me.renlelix.wakeshow.wakeshow.ui.animation.ImageAnimationNodeList;
import me.renlelix.wakeshow.wakeshow.ui.animation.ReplacementAnimation;
import me.renlelix.wakeshow.wakeshow.ui.animation.ScreenAnimation;
import me.renlelix.wakeshow.wakeshow.ui.component.WButton;
import me.renlelix.wakeshow.wakeshow.ui.component.WDropField;
import me.renlelix.wakeshow.wakeshow.ui.component.WHealth;
import me.renlelix.wakeshow.wakeshow.ui.component.WImage;
import me.renlelix.wakeshow.wakeshow.ui.component.WLivingEntityDraw;
import me.renlelix.wakeshow.wakeshow.ui.component.WPlayerDraw;
import me.renlelix.wakeshow.wakeshow.ui.component.WScrollingContainer;
import me.renlelix.wakeshow.wakeshow.ui.component.WSlot;
import me.renlelix.wakeshow.wakeshow.ui.component.WSubScreen;
import me.renlelix.wakeshow.wakeshow.ui.component.WTextList;
import me.renlelix.wakeshow.wakeshow.ui.inventory.ResetInventorySlot;
import me.renlelix.wepicinventory.data.PlayerData;
import me.renlelix.wepicinventory.data.WInventory;
import me.renlelix.wepicinventory.manager.AnimationManager;
import me.renlelix.wepicinventory.manager.PlayerDataManager;
import me.renlelix.wepicinventory.util.StringUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WEInventoryBuilder {
    /**
     * Kept so createWEInventory can read the components section again for each player; the scalar
     * fields below are read from it only once.
     */
    private YamlConfiguration config;
    private int x;
    private int y;
    private int w;
    private int h;
    private int slotLeft;
    private int slotTop;
    private String id;
    private String background;
    private String animationId;

    /**
     * Missing int keys read as 0 and a missing background reads as null. animationId is optional
     * and is resolved on each build, not here.
     */
    public WEInventoryBuilder(String id, YamlConfiguration config) {
        this.id = id;
        this.config = config;
        this.x = config.getInt("x");
        this.y = config.getInt("y");
        this.w = config.getInt("w");
        this.h = config.getInt("h");
        this.slotLeft = config.getInt("slotLeft");
        this.slotTop = config.getInt("slotTop");
        this.background = config.getString("background");
        this.animationId = config.getString("animationId", null);
    }


    /**
     * Builds a new screen on every call, so placeholders, stored items and player-bound components
     * reflect the given player. An animationId with no registered ScreenAnimation is ignored
     * instead of failing.
     */
    public WEInventory createWEInventory(Player player) {
        WEInventory inventory = new WEInventory(id, background, x, y, w, h, slotLeft, slotTop);
        if (animationId != null) {
            ScreenAnimation screenAnimation = AnimationManager.manager.getScreenAnimationMap().get(animationId);
            if (screenAnimation != null) {
                inventory.setAnimation(screenAnimation);
            }
        }

        // Components are added in the section's key order, and entries whose builder returns null
        // are skipped.
        if (config.contains("components")) {
            ConfigurationSection section = config.getConfigurationSection("components");
            for (String key : section.getKeys(false)) {
                Component component = YmlSectionToComponent(player, inventory, section.getConfigurationSection(key));
                if (component != null)
                    inventory.getContainer().add(component);
            }
        }
        return inventory;
    }

    /**
     * 构建一个组件
     *
     * @param containerOwner 容器持有者，如果是容器则为自身
     */
    public static Component YmlSectionToComponent(Player player, ContainerOwner containerOwner, ConfigurationSection section) {
        // Fields shared by every type (position, depth, size, tooltips, commands) are read before
        // the type switch and applied after it, so each built component receives them the same
        // way. Missing x, y, z, w and h read as 0.
        Container container = containerOwner.getContainer();
        WxScreen screen = containerOwner.getScreen();
        // type has no default and is lower-cased before matching, so "Slot" and "slot" build the
        // same component.
        String type = section.getString("type");
        String id = section.getString("id");
        List<String> tooltips = null;//鼠标挂停说明
        List<String> clickCommands = null;//点击指令
        // The config key is spelled fallowOffset. It defaults to true and is passed to
        // setFollowOffset at the end.
        boolean fallowOffset = section.getBoolean("fallowOffset", true);
        int x = section.getInt("x", 0);
        int y = section.getInt("y", 0);
        int z = section.getInt("z", 0);
        int w = section.getInt("w", 0);
        int h = section.getInt("h", 0);
        if (section.contains("tooltips")) {
            // Placeholders are resolved here, and again after recoloring when the tooltips are
            // applied below.
            tooltips = PlaceholderAPI.setPlaceholders(player, section.getStringList("tooltips"));
        }
        if (section.contains("commands"))
            clickCommands = section.getStringList("commands");
        Component component = null;
        switch (type.toLowerCase()) {
            case "slot":
                // A missing slotType reads as 0, which selects an equipment slot below.
                int slotType = section.getInt("slotType");
                double scale = section.getDouble("scale", 1);
                boolean canDrag = section.getBoolean("canDrag", true);
                String emptyBackground = section.getString("emptyBackground", null);
                // The lore limit comes from the getLore key. Each & becomes § so that stripColor
                // removes the codes; for example, "&aSword" is stored as "Sword".
                String loreLimit = section.getString("getLore", null);
                if (loreLimit != null)
                    loreLimit = ChatColor.stripColor(loreLimit.replace("&", "§"));
                List<String> emptyTooltips = null;
                if (section.contains("emptyTooltips")) {
                    emptyTooltips = PlaceholderAPI.setPlaceholders(player, section.getStringList("emptyTooltips"));
                }
                //构建重写玩家背包栏的槽位
                if (slotType == 2 && screen instanceof WInventoryScreen) {
                    ResetInventorySlot reset = new ResetInventorySlot();
                    try {
                        // Here the id must be the numeric index of the vanilla inventory slot. A
                        // non-numeric id is reported on the console, and the reset slot is still
                        // configured and added.
                        reset.index = Integer.parseInt(id);
                    } catch (NumberFormatException e) {
                        Bukkit.getConsoleSender().sendMessage("§c构建原版槽位组件出错！ID只能为数字！当前id为: §4" + id);
                        Bukkit.getConsoleSender().sendMessage("§c对应的GUI的ID为: §4" + screen.getId());
                        Bukkit.getConsoleSender().sendMessage("§c请及时纠正！！");
                    }
                    reset.background = emptyBackground;
                    reset.emptyTooltips = emptyTooltips;
                    reset.scale = scale;
                    reset.x = x;
                    reset.y = y;
                    reset.canDrag = canDrag;
                    ((WInventoryScreen) screen).getResetSlots().add(reset);
                    // Returning null tells the caller not to add anything to the container,
                    // because the screen's reset list now holds this slot.
                    return null;
                }
                String path;
                // The storage path joins nested ids. A top-level slot uses its id alone. For a
                // nested slot with screen "bag", owner path "bag.panel.box" and id "s1", the
                // joined "bag.panel.box<->s1" loses its leading "bag." and its remaining dots
                // become "<->", giving "panel<->box<->s1".
                if (containerOwner instanceof WxScreen) {
                    path = id + "";
                } else {
                    path = containerOwner.getPath() + "<->" + id;
                    path = path.replaceFirst(screen.getId() + ".", "").replace(".", "<->");
                }
                PlayerData playerData = PlayerDataManager.getPlayerDataManager().getPlayerData(player.getUniqueId());
                // Both the player's data and the player's WInventory for this screen id are
                // expected to exist.
                WInventory inventory = playerData.getInventory(screen.getId());
                //如果是装备栏
                ItemStack itemStack;
                WSlot slot;
                if (slotType == 0) {
                    // Equipment items are stored under "e<->" plus the path, for example
                    // "e<->panel<->box<->s1", while every other slot uses the "i<->" prefix, so
                    // the two kinds never share a key.
                    itemStack = inventory.getItemStack("e<->" + path);
                    EquipmentSlot equipmentSlot = new EquipmentSlot(container, id, itemStack, x, y);
                    equipmentSlot.loreLimit = loreLimit;
                    slot = equipmentSlot;
                } else {
                    itemStack = inventory.getItemStack("i<->" + path);
                    ContainerSlot containerSlot = new ContainerSlot(container, id, itemStack, x, y);
                    containerSlot.loreLimit = loreLimit;
                    slot = containerSlot;
                }
                if (emptyBackground != null) {
                    slot.setBackground(emptyBackground);
                }
                // An empty list is not applied, so the slot's empty tooltips are left unset here.
                if (emptyTooltips != null && !emptyTooltips.isEmpty())
                    slot.setEmptyTooltips(emptyTooltips);
                slot.setScale((float) scale);
                slot.setCanDrag(canDrag);
                component = slot;
                break;
            case "button":
                String url1 = section.getString("url1");
                String url2 = section.getString("url2");
                String url3 = section.getString("url3");
                // Each of the three animation ids is optional, and an id with no registered
                // ReplacementAnimation is skipped without error.
                String normalAnimationId = section.getString("normalAnimationId", null);
                String hoverAnimationId = section.getString("hoverAnimationId", null);
                String pressAnimationId = section.getString("pressAnimationId", null);
                // name is required for buttons. Placeholders are filled before & codes are turned
                // into §.
                String name = PlaceholderAPI.setPlaceholders(player, section.getString("name")).replace("&", "§");
                WButton button = new WButton(container, id, name, url1, url2, url3, x, y);
                if (normalAnimationId != null) {
                    ReplacementAnimation animation = AnimationManager.manager.getReplacementAnimationMap().get(normalAnimationId);
                    if (animation != null)
                        button.setNormalAnimation(animation);
                }
                if (hoverAnimationId != null) {
                    ReplacementAnimation animation = AnimationManager.manager.getReplacementAnimationMap().get(hoverAnimationId);
                    if (animation != null)
                        button.setHoverAnimation(animation);
                }
                if (pressAnimationId != null) {
                    ReplacementAnimation animation = AnimationManager.manager.getReplacementAnimationMap().get(pressAnimationId);
                    if (animation != null)
                        button.setPressAnimation(animation);
                }
                component = button;
                break;
            case "dropfield":
                String dropFieldUrl1 = section.getString("url1", null);
                String dropFieldUrl2 = section.getString("url2", null);
                String buttonName = section.getString("name", null);
                String dropFieldNormalAnimationId = section.getString("normalAnimationId", null);
                String dropFieldHoverAnimationId = section.getString("hoverAnimationId", null);
                // Unlike a button, a drop field's name and both images are optional and are only
                // set when present.
                buttonName = buttonName != null ? PlaceholderAPI.setPlaceholders(player, buttonName).replace("&", "§") : null;
                WDropField dropField = new WDropField(container, id, x, y, w, h);
                if (dropFieldUrl1 != null) {
                    dropField.setUrl1(dropFieldUrl1);
                }
                if (dropFieldUrl2 != null) {
                    dropField.setUrl2(dropFieldUrl2);
                }
                if (buttonName != null) {
                    dropField.setName(buttonName);
                }
                if (dropFieldNormalAnimationId != null) {
                    ReplacementAnimation animation = AnimationManager.manager.getReplacementAnimationMap().get(dropFieldNormalAnimationId);
                    if (animation != null)
                        dropField.setNormalAnimation(animation);
                }
                if (dropFieldHoverAnimationId != null) {
                    ReplacementAnimation animation = AnimationManager.manager.getReplacementAnimationMap().get(dropFieldHoverAnimationId);
                    if (animation != null)
                        dropField.setHoverAnimation(animation);
                }
                component = dropField;
                break;
            case "scrollingcontainer":
                String background = section.getString("background", null);
                String scrollBar = section.getString("scrollBar", null);
                String scrollBarBack = section.getString("scrollBarBack", null);
                // sh is the scroll height passed to the constructor. When barWidth is absent, -1
                // is passed through unchanged.
                int scrollHeight = section.getInt("sh");
                int barWidth = section.getInt("barWidth", -1);
                boolean showScrollBar = section.getBoolean("showScrollBar", true);
                WScrollingContainer scrollingContainer = new WScrollingContainer(container, id, background, scrollBar, scrollBarBack, x, y, w, h, scrollHeight);
                scrollingContainer.setBarWidth(barWidth);
                scrollingContainer.setShowScrollBar(showScrollBar);
                // Children listed under this entry's container key are built with the scrolling
                // container as their owner, so their storage paths nest under it.
                loadContainerComponent(player, section, scrollingContainer);
                component = scrollingContainer;
                break;
            case "image":
                String url = section.getString("url");
                WImage image = new WImage(container, id, url, x, y, w, h);
                // animationNodeList takes precedence: when both keys exist, animation is never
                // read.
                if (section.contains("animationNodeList")) {
                    String animationNodeList = section.getString("animationNodeList");
                    ImageAnimationNodeList nodeList = AnimationManager.manager.getImageAnimationNodeListMap().get(animationNodeList);
                    if (nodeList != null) {
                        image.setAnimationNodeList(nodeList);
                    }
                } else if (section.contains("animation")) {
                    String animation = section.getString("animation");
                    ImageAnimation imageAnimation = AnimationManager.manager.getImageAnimationMap().get(animation);
                    if (imageAnimation != null) {
                        image.setImageAnimation(imageAnimation);
                    }
                }
                component = image;
                break;
            case "textlist":
                double textScale = section.getDouble("scale", 1);
                // Placeholders are filled once, when this method builds the component.
                List<String> textLines = PlaceholderAPI.setPlaceholders(player, section.getStringList("textList"));
                WTextList textList = new WTextList(container, id, textLines, x, y, w, h);
                textList.setScale(textScale);
                component = textList;
                break;
            case "playerdraw":
                // Read as an int with default 30, unlike the double scale used by slots and text
                // lists.
                int drawScale = section.getInt("scale", 30);
                WPlayerDraw playerDraw = new WPlayerDraw(container, id, player, x, y);
                playerDraw.setScale(drawScale);
                component = playerDraw;
                break;
            case "livingentitydraw":
                int livingEntityDrawScale = section.getInt("scale", 30);
                // entityType defaults to "zombie" and is handed to the component as a plain
                // string.
                String entityType = section.getString("entityType", "zombie");
                String livingEntityDrawName = section.getString("name", null);
                WLivingEntityDraw livingEntityDraw = new WLivingEntityDraw(container, id, entityType, x, y);
                livingEntityDraw.setScale(livingEntityDrawScale);
                if (livingEntityDrawName != null) {
                    livingEntityDraw.setName(livingEntityDrawName);
                }
                component = livingEntityDraw;
                break;
            case "health":
                String texture = section.getString("texture");
                String cover = section.getString("cover");
                boolean vertical = section.getBoolean("vertical", false);
                WHealth health = new WHealth(container, id, x, y, w, h, texture, cover, player);
                health.setVertical(vertical);
                component = health;
                break;
            case "subscreen":
                String subScreenBackground = section.getString("background");
                String clickCloseId = section.getString("clickCloseId", null);
                WSubScreen subScreen = new WSubScreen(container, id, subScreenBackground, x, y, w, h);
                // Children are loaded into the subscreen's own container before the close id and
                // animation are set.
                loadContainerComponent(player, section, subScreen);
                // clickCloseId is passed on as a string; this method does not check it against the
                // loaded children.
                if (clickCloseId != null) {
                    subScreen.setClickCloseComponent(clickCloseId);
                }
                if (section.contains("animationId")) {
                    String subScreenAnimationId = section.getString("animationId", null);
                    ScreenAnimation screenAnimation = AnimationManager.manager.getScreenAnimationMap().get(subScreenAnimationId);
                    if (screenAnimation != null) {
                        subScreen.setAnimation(screenAnimation);
                    }
                }
                component = subScreen;
                break;
            default:
                break;
        }
        // Size and depth from the section are applied to every type after construction, including
        // types whose constructors take no w and h.
        if (component != null) {
            component.setW(w);
            component.setH(h);
            component.setZ(z);
            component.setFollowOffset(fallowOffset);
            if (tooltips != null && !tooltips.isEmpty()) {
                // reColorList converts color codes in the already-substituted lines, and then
                // placeholders are resolved a second time on the recolored lines.
                tooltips = PlaceholderAPI.setPlaceholders(player, StringUtil.reColorList(tooltips));
                component.setTooltips(tooltips);
            }
            if (clickCommands != null && !clickCommands.isEmpty()) {
                List<String> commandLines = StringUtil.reColorList(clickCommands);
                List<String> finalClickCommands = new ArrayList<>();
                List<String> commandSenders = new ArrayList<>();
                // Each command gets a sender tag at the same index in commandSenders. [console] is
                // checked first, so a line carrying both tags runs as console and keeps the
                // literal [op] text. For example, "[op]spawn" becomes "spawn" sent as op, and an
                // untagged line runs as the clicking player.
                for (String line : commandLines) {
                    String sender;
                    if (line.contains("[console]")) {
                        sender = "console";
                        line = line.replace("[console]", "");
                    } else if (line.contains("[op]")) {
                        sender = "op";
                        line = line.replace("[op]", "");
                    } else {
                        sender = "player";
                    }
                    commandSenders.add(sender);
                    // Placeholders are resolved now, against the player the screen is built for,
                    // not against the one who later clicks.
                    finalClickCommands.add(PlaceholderAPI.setPlaceholders(player, line));
                }
                component.setFunction((b, p) -> {
                    for (int i = 0; i < finalClickCommands.size(); i++) {
                        // %player% is replaced at click time with the clicking player's name.
                        String cmd = finalClickCommands.get(i).replace("%player%", p.getName());
                        String sender = commandSenders.get(i);
                        if ("console".equals(sender)) {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
                        } else if ("op".equals(sender)) {
                            // The previous op status is captured and restored in finally, so the
                            // player ends with the same status even if performCommand throws. An
                            // exception is printed, and the remaining commands still run.
                            boolean isOp = p.isOp();
                            try {
                                p.setOp(true);
                                p.performCommand(cmd);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                p.setOp(isOp);
                            }
                        } else {
                            p.performCommand(cmd);
                        }
                    }
                });
            }
        }
        // null means the type was not recognised or the slot was redirected to the vanilla
        // inventory; callers skip adding it.
        return component;
    }

    /**
     * 加载容器的组件
     */
    private static void loadContainerComponent(Player player, ConfigurationSection section, ContainerOwner containerOwner) {
        // Without a container key nothing is added. Otherwise each child is built through
        // YmlSectionToComponent with this owner, and that call recurses again for deeper
        // containers.
        if (section.contains("container")) {
            ConfigurationSection section1 = section.getConfigurationSection("container");
            for (String key : section1.getKeys(false)) {
                Component component1 = YmlSectionToComponent(player, containerOwner, section1.getConfigurationSection(key));
                if (component1 != null)
                    containerOwner.getContainer().add(component1);
            }
        }
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getSlotLeft() {
        return slotLeft;
    }

    public int getSlotTop() {
        return slotTop;
    }

    public String getId() {
        return id;
    }

    public String getBackground() {
        return background;
    }

    public String getAnimationId() {
        return animationId;
    }


}
