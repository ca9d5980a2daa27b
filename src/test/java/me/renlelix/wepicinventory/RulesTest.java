package me.renlelix.wepicinventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.renlelix.wakeshow.wakeshow.WClient;
import me.renlelix.wakeshow.wakeshow.api.RenlelixAPI;
import me.renlelix.wakeshow.wakeshow.network.PacketHandler;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;
import me.renlelix.wakeshow.wakeshow.ui.animation.ImageAnimation;
import me.renlelix.wakeshow.wakeshow.ui.animation.ImageAnimationNodeList;
import me.renlelix.wakeshow.wakeshow.ui.animation.ReplacementAnimation;
import me.renlelix.wakeshow.wakeshow.ui.animation.ScreenAnimation;
import me.renlelix.wakeshow.wakeshow.ui.component.WButton;
import me.renlelix.wakeshow.wakeshow.ui.component.WSubScreen;
import me.renlelix.wepicinventory.manager.AnimationManager;
import me.renlelix.wepicinventory.manager.ConditionManager;
import me.renlelix.wepicinventory.manager.QuickItemManager;

import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths the jobs rest on. */
class RulesTest extends PluginTest {

    @Test
    void eachCompareTypeOnBothSidesOfItsBound() throws Exception {
        // Files.write does not create folders, so the data folder is made first; without it the
        // write fails with NoSuchFileException while start() has not run yet.
        data("conditions.yml").getParentFile().mkdirs();
        // Six numeric types compare the player's level, read through %player_level%, with the lore
        // value. The p and np types put the lore value into wei.%s and require or forbid that
        // permission. Only 至少 carries a failMsg, which the end of the test reads back.
        Files.write(data("conditions.yml").toPath(), String.join("\n",
                "大于: {type: '>', keyWord: 大于, placeholder: '%player_level%'}",
                "至少: {type: '>=', keyWord: 至少, placeholder: '%player_level%', failMsg: '需要 %s 级, 当前 %s'}",
                "等于: {type: '=', keyWord: 等于, placeholder: '%player_level%'}",
                "不等: {type: '!=', keyWord: 不等, placeholder: '%player_level%'}",
                "小于: {type: '<', keyWord: 小于, placeholder: '%player_level%'}",
                "至多: {type: '<=', keyWord: 至多, placeholder: '%player_level%'}",
                "需要权限: {type: p, keyWord: 需要权限, placeholder: 'wei.%s'}",
                "禁止权限: {type: np, keyWord: 禁止权限, placeholder: 'wei.%s'}").getBytes(StandardCharsets.UTF_8));
        start();
        ConditionManager manager = ConditionManager.getConditionManager();
        Player steve = join("Steve");
        // Levels 9, 10 and 11 against a lore value of 10: '+' passes, '-' fails.
        String[][] table = {{"大于", "--+"}, {"至少", "-++"}, {"等于", "-+-"}, {"不等", "+-+"}, {"小于", "+--"}, {"至多", "++-"}};
        // For example, 不等 is +-+: at levels 9 and 11 the level differs from 10 and passes, and at
        // level 10 it fails.
        for (String[] row : table) {
            for (int i = 0; i < 3; i++) {
                steve.setLevel(9 + i);
                // The lore line carries a colour code, so matching has to see past it. The message
                // names the row and the level when a case fails.
                assertEquals(row[1].charAt(i) == '+', manager.checkCondition(steve, Main.item("STONE 1 &7" + row[0] + ": 10")), row[0] + " at " + (9 + i));
            }
        }
        // Without wei.vip, 需要权限 fails and 禁止权限 passes; adding the permission flips both.
        assertFalse(manager.checkCondition(steve, Main.item("STONE 1 需要权限: vip")));
        assertTrue(manager.checkCondition(steve, Main.item("STONE 1 禁止权限: vip")));
        steve.addPermission("wei.vip");
        assertTrue(manager.checkCondition(steve, Main.item("STONE 1 需要权限: vip")));
        assertFalse(manager.checkCondition(steve, Main.item("STONE 1 禁止权限: vip")));
        // An item with no lore names no condition and passes.
        assertTrue(manager.checkCondition(steve, Main.item("STONE")));

        steve.setLevel(1);
        // Level 1 fails both. The first message shows 10.0 as 10, the second keeps 2.5, and the
        // two are the last lines said to Steve.
        manager.checkCondition(steve, Main.item("STONE 1 &7至少: 10.0"));
        manager.checkCondition(steve, Main.item("STONE 1 &7至少: 2.5"));
        assertTrue(said(steve).endsWith("需要 10 级, 当前 1\n需要 2.5 级, 当前 1"), said(steve));
    }

    @Test
    void openRefusesBadRequests() throws Exception {
        start();
        Player steve = join("Steve");
        Player alex = join("Alex");
        // The steps go from least to most allowed: no arguments, then no permission for the GUI,
        // then the permission, then op.
        steve.performCommand("wei open");
        assertTrue(said(steve).contains("缺少参数 [guiId] [玩家]"));
        steve.performCommand("wei open 主界面");
        assertTrue(said(steve).contains("权限不足 WEpicInventory.open.主界面"));
        steve.addPermission("WEpicInventory.open.主界面");
        // Without op the target name is not applied: the GUI opens for Steve himself and Alex gets
        // none.
        steve.performCommand("wei open 主界面 Alex");
        assertNotNull(RenlelixAPI.getOpenedGui(steve));
        assertNull(RenlelixAPI.getOpenedGui(alex));
        steve.setOp(true);
        // As op a target is read, so an unknown player and an unknown GUI id each get their own
        // message.
        steve.performCommand("wei open 主界面 Herobrine");
        assertTrue(said(steve).contains("玩家Herobrine 不存在!"));
        steve.performCommand("wei open 副界面 Alex");
        assertTrue(said(steve).contains("该gui不存在 副界面!"));
        // The console has no player of its own, so it must name one.
        console("wei open 主界面");
        assertTrue(saidToConsole().contains("缺少参数 [玩家]"));
        console("wei open 主界面 Herobrine");
        assertTrue(saidToConsole().contains("玩家Herobrine 不存在!"));
        // Only now, as op, does naming Alex open the GUI for him.
        steve.performCommand("wei open 主界面 Alex");
        assertNotNull(RenlelixAPI.getOpenedGui(alex));
    }

    @Test
    void mainGuiIdMustNameAGui() throws Exception {
        // NONE is not a GUI id, so after start there is no main GUI and the hook is not added.
        edit("config.yml", "mainInventoryId: 主界面", "mainInventoryId: NONE");
        start();
        assertNull(WEpicInventory.getMainGuiId());
        assertFalse(RenlelixAPI.hookData.contains(JobsTest.HOOK));
        Player steve = join("Steve");
        assertEquals(Boolean.FALSE, PacketHandler.getHookFlag(steve, JobsTest.HOOK));
        // With no main GUI, packet 6 opens no screen for Steve.
        WClient.sendPacket(steve, 6);
        assertNull(RenlelixAPI.getOpenedGui(steve));
        // checkMainGui sets the id and adds the hook when the GUI exists. For an id with no GUI,
        // as 副界面 here, it clears the id and removes the hook again.
        WEpicInventory.checkMainGui("主界面");
        assertEquals("主界面", WEpicInventory.getMainGuiId());
        assertTrue(RenlelixAPI.hookData.contains(JobsTest.HOOK));
        WEpicInventory.checkMainGui("副界面");
        assertNull(WEpicInventory.getMainGuiId());
        assertFalse(RenlelixAPI.hookData.contains(JobsTest.HOOK));
    }

    @Test
    void quickItemIsKnownByAWholeLoreLine() throws Exception {
        start();
        QuickItemManager manager = QuickItemManager.getQuickItemManager();
        // The colour-coded line is found even after another lore entry. Extra text after the name
        // or a missing colour code gives no quick item, and an item with no lore gives null.
        assertNotNull(manager.getQuickItem(Main.item("APPLE 1 &7说明|&a快捷道具: 回血药水")));
        assertNull(manager.getQuickItem(Main.item("APPLE 1 &a快捷道具: 回血药水 x2")));
        assertNull(manager.getQuickItem(Main.item("APPLE 1 快捷道具: 回血药水")));
        assertNull(manager.getQuickItem(Main.item("APPLE")));
    }

    @Test
    void subScreenIsBuiltWithItsComponentsAndKeepsItsSlots() throws Exception {
        // The subscreen block is inserted just ahead of the info entry. It gives the GUI an
        // 80-wide subscreen holding a close button and a slot.
        edit("inventorys/主界面.yml", "  info:\n", "  sub:\n    type: subscreen\n    id: sub\n    clickCloseId: close\n    w: 80\n"
                + "    container:\n      close: {type: button, id: close, name: 关闭}\n      gem: {type: slot, id: gem, slotType: 1}\n  info:\n");
        start();
        Player steve = join("Steve");
        WxScreen screen = open(steve);
        // Components are found by dotted path: GUI id first, then subscreen, then component.
        // WClient.find descends into nested containers to reach them.
        assertEquals(80, ((WSubScreen) WClient.find(screen, "主界面.sub")).getW());
        assertTrue(WClient.find(screen, "主界面.sub.close") instanceof WButton);
        place(steve, "主界面.sub.gem", "DIAMOND_HELMET");
        // Quitting saves the player's slot items to a file per player under the GUI's folder. The
        // gem slot's key holds both the subscreen id and the slot id.
        quit(steve);
        assertTrue(read("inventorys/主界面/" + steve.getUniqueId() + ".yml").contains("i<->sub<->gem"));
    }

    @Test
    void animationsAreReadWithTheirDefaults() throws Exception {
        start();
        // Each manager map is keyed by the animation name from the files read at start.
        AnimationManager manager = AnimationManager.manager;
        ImageAnimationNodeList breathe = manager.getImageAnimationNodeListMap().get("呼吸");
        // 呼吸 has two nodes. The second returns to alpha 1, while the first keeps its scaleTo at
        // -9999f.
        assertEquals(2, breathe.animationList.size());
        assertEquals(0.5f, breathe.animationList.get(0).alphaTo);
        assertEquals(1.0f, breathe.animationList.get(1).alphaTo);
        assertEquals(-9999f, breathe.animationList.get(0).scaleTo);
        assertEquals(2, breathe.rotateModel);
        ImageAnimation fadeIn = manager.getImageAnimationMap().get("淡入");
        assertEquals(0f, fadeIn.alpha);
        assertEquals(1f, fadeIn.scaleTo);
        ScreenAnimation opening = manager.getScreenAnimationMap().get("打开");
        // The opening screen animation starts at half scale and ends at alpha 1.
        assertEquals(0.5f, opening.scale);
        assertEquals(1f, opening.alphaTo);
        ReplacementAnimation hover = manager.getReplacementAnimationMap().get("悬停");
        assertEquals(1.1f, hover.scaleTo);
        assertEquals(5, hover.animationFrame);
    }
}
