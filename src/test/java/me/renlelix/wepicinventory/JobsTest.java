/*
 * Drives the plugin end to end for each of its jobs: start-up, commands, building the GUI, saving
 * and loading slots, equip conditions, lore limits, quick items by HUD, key and right-click,
 * skins, and saving on stop. Each test starts a fresh server in its own folder. It then acts as
 * player and client through PluginTest's helpers and checks messages, slots, issued commands and
 * saved files.
 */
package me.renlelix.wepicinventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eos.moe.armourers.api.DragonAPI;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import me.renlelix.wakeshow.wakeshow.WClient;
import me.renlelix.wakeshow.wakeshow.api.RenlelixAPI;
import me.renlelix.wakeshow.wakeshow.network.PacketHandler;
import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;
import me.renlelix.wakeshow.wakeshow.ui.component.WButton;
import me.renlelix.wakeshow.wakeshow.ui.component.WScrollingContainer;
import me.renlelix.wakeshow.wakeshow.ui.hudcomponent.WHudSlot;
import me.renlelix.wepicinventory.inventory.ContainerSlot;
import me.renlelix.wepicinventory.inventory.EquipmentSlot;
import me.renlelix.wepicinventory.inventory.WEInventory;
import me.renlelix.wepicinventory.manager.QuickItemManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

/** One test a job, through the server stand-in as it runs the plugin. */
class JobsTest extends PluginTest {
    /**
     * Hook id looked up both in RenlelixAPI.hookData and in each player's hook flag.
     */
    static final String HOOK = "WEI-ProxyInventory";
    /**
     * Lore with an "&" colour code ahead of the number; the rejection message "需要等级 10" shows the
     * 10 is still read.
     */
    static final String HEAVY_HELMET = "DIAMOND_HELMET 1 &7等级需求: 10";
    /**
     * Two potions whose lore names the quick item 回血药水; using one runs "/say <player> 使用了回血药水"
     * from the console.
     */
    static final String QUICK_POTION = "POTION 2 &a快捷道具: 回血药水";

    @Test
    void startCopiesTheDefaultsAndRegistersTheCommand() throws Exception {
        start();
        // Every default file is copied into the data folder on first start, including the main GUI
        // under inventorys/.
        for (String file : new String[]{"config.yml", "animations.yml", "conditions.yml", "quickConsume.yml", "quickItemHudSlots.yml", "inventorys/主界面.yml"}) {
            assertTrue(data(file).isFile(), file);
        }
        assertSame(WEpicInventory.getPlugin(), Bukkit.getPluginCommand("wei").getExecutor());
        assertTrue(saidToConsole().contains("史诗背包启动成功!"));
        assertEquals("主界面", WEpicInventory.getMainGuiId());
        assertTrue(RenlelixAPI.hookData.contains(HOOK));
    }

    @Test
    void helpListsOnlyWhatTheSenderMayUse() throws Exception {
        start();
        Player steve = join("Steve");
        steve.performCommand("wei");
        // Help lists only lines whose permission the sender holds, so /wei open appears only after
        // WEpicInventory.open is added.
        assertFalse(said(steve).contains("/wei open"));
        steve.addPermission("WEpicInventory.open");
        steve.performCommand("wei");
        assertTrue(said(steve).contains("/wei open [guiid] [player] 打开gui"));
        assertFalse(said(steve).contains("/wei reload"));
        console("wei");
        assertTrue(saidToConsole().contains("/wei reload 重载插件"));
    }

    @Test
    void openBuildsTheGuiFromItsFile() throws Exception {
        start();
        Player steve = join("Steve");
        // The level is set before opening because the info button's tooltip is filled in when the
        // GUI is built.
        steve.setLevel(7);
        WEInventory screen = (WEInventory) open(steve);
        List<Component> components = screen.getContainer().getComponents();
        // Component ids come in the order of the GUI file.
        assertEquals(Arrays.asList("helmet", "wings", "necklace", "storage", "bag", "info"), components.stream().map(Component::getId).collect(Collectors.toList()));
        assertTrue(components.get(0) instanceof EquipmentSlot);
        assertEquals("项链", ((EquipmentSlot) components.get(2)).getLoreLimit());
        assertTrue(components.get(3) instanceof ContainerSlot);
        // The scrolling container "bag" holds its own slot "potion", whose path joins every id
        // with dots.
        Component potion = ((WScrollingContainer) components.get(4)).getContainer().getComponents().get(0);
        assertTrue(potion instanceof ContainerSlot);
        assertEquals("主界面.bag.potion", potion.getPath());
        // Vanilla slot 40, the off-hand, is the first reset slot.
        assertEquals(40, screen.getResetSlots().get(0).index);
        WButton info = (WButton) components.get(5);
        // The player's name and level are put into the name and tooltip, and "&" codes become "§".
        assertEquals("§aSteve", info.getName());
        assertEquals(Collections.singletonList("§7等级: 7"), info.getTooltips());
        assertEquals(1.1f, info.getHoverAnimation().scaleTo);
        assertEquals(10, screen.getAnimation().animationFrame);
    }

    @Test
    void reloadSavesAndRereadsEverything() throws Exception {
        start();
        Player steve = join("Steve");
        open(steve);
        place(steve, "主界面.helmet", "DIAMOND_HELMET");
        steve.performCommand("wei reload");
        // Steve lacks WEpicInventory.reload, so his reload is refused and the message names the
        // permission.
        assertTrue(said(steve).contains("权限不足 WEpicInventory.reload"));
        // The files are edited after start, so only the console reload below reads the changes.
        edit("config.yml", "mainInventoryId: 主界面", "mainInventoryId: NONE");
        edit("quickConsume.yml", "cooldown: 100", "cooldown: 7");
        console("wei reload");
        assertTrue(saidToConsole().contains("重载完成！"));
        // The reload first saves the open player's slots to his file.
        assertTrue(read("inventorys/主界面/" + steve.getUniqueId() + ".yml").contains("DIAMOND_HELMET"));
        assertNull(WEpicInventory.getMainGuiId());
        // With NONE, the hook is dropped from hookData and cleared for players already online.
        assertFalse(RenlelixAPI.hookData.contains(HOOK));
        assertEquals(Boolean.FALSE, PacketHandler.getHookFlag(steve, HOOK));
        assertEquals(7, QuickItemManager.getQuickItemManager().getQuickItems().get(0).getCooldown());
        // Reopening after the reload reads the helmet back from the file.
        open(steve);
        assertEquals(Material.DIAMOND_HELMET, slot(steve, "主界面.helmet").getItemStack().getType());
    }

    @Test
    void theClientOpensTheMainGuiByPacket6() throws Exception {
        start();
        Player steve = join("Steve");
        assertEquals(Boolean.TRUE, PacketHandler.getHookFlag(steve, HOOK));
        // Packet 6 opens the main GUI for a player whose hook flag is TRUE.
        WClient.sendPacket(steve, 6);
        assertTrue(RenlelixAPI.getOpenedGui(steve).getScreen() instanceof WEInventory);
    }

    @Test
    void buttonRunsItsCommandsAsTheirSenders() throws Exception {
        start();
        Player steve = join("Steve");
        open(steve);
        WClient.clickComponent(steve, "主界面.info");
        // The button runs its commands as three senders in turn: the player, the player as op, and
        // the console.
        assertEquals(Arrays.asList("Steve: /spawn", "Steve (op): /heal Steve", "CONSOLE: /say Steve 查看了信息"), Bukkit.issuedCommands);
        // The op granted for "/heal" does not outlast the click.
        assertFalse(steve.isOp());
    }

    @Test
    void slotsKeepTheirItemsAcrossQuitAndJoin() throws Exception {
        start();
        Player steve = join("Steve");
        open(steve);
        place(steve, "主界面.helmet", "DIAMOND_HELMET 1 &b坚固");
        place(steve, "主界面.bag.potion", "POTION 3");
        quit(steve);
        String saved = read("inventorys/主界面/" + steve.getUniqueId() + ".yml");
        // Equipment slots are saved under an "e<->" key and container slots under "i<->", with
        // "<->" between the parts of a path.
        assertTrue(saved.contains("e<->helmet:") && saved.contains("i<->bag<->potion:"), saved);
        // The same Player object rejoins with the same UUID, so his saved file is read.
        Main.join(steve);
        open(steve);
        assertEquals(Collections.singletonList("§b坚固"), slot(steve, "主界面.helmet").getItemStack().getItemMeta().getLore());
        assertEquals(3, slot(steve, "主界面.bag.potion").getItemStack().getAmount());
    }

    @Test
    void equipConditionsGuardEveryWayIn() throws Exception {
        start();
        Player steve = join("Steve");
        steve.setLevel(5);
        WxScreen screen = open(steve);
        // Level 5 is below the 10 required, so the helmet is refused, the slot stays empty and the
        // player is told both numbers.
        place(steve, "主界面.helmet", HEAVY_HELMET);
        assertNull(slot(steve, "主界面.helmet").getItemStack());
        assertTrue(said(steve).contains("需要等级 10, 你的等级: 5"));
        // The same condition guards vanilla slot 39, the helmet slot.
        WClient.clickInventorySlot(steve, 39);
        assertNull(steve.getInventory().getItem(39));
        screen.setCursor(Main.item(QUICK_POTION + "|&7等级需求: 10"));
        // It also guards the quick-item HUD slot.
        WClient.clickHud(steve, "quick1");
        assertNull(((WHudSlot) RenlelixAPI.getPlayerHudComponent(steve, "quick1")).getItemStack());
        rightClick(steve, QUICK_POTION + "|&7等级需求: 10");
        // A right-click use is refused too: no command runs.
        assertTrue(Bukkit.issuedCommands.isEmpty());
        // "权限需求: vip" asks for the permission wei.use.vip.
        place(steve, "主界面.wings", "ELYTRA 1 权限需求: vip");
        assertTrue(said(steve).contains("你没有使用该物品的权限: wei.use.vip"));
        steve.addPermission("wei.use.vip");
        place(steve, "主界面.wings", "ELYTRA 1 权限需求: vip");
        assertNotNull(slot(steve, "主界面.wings").getItemStack());
        steve.setLevel(10);
        place(steve, "主界面.helmet", HEAVY_HELMET);
        assertNotNull(slot(steve, "主界面.helmet").getItemStack());
    }

    @Test
    void loreLimitsOfSlotsAndVanillaSlots() throws Exception {
        start();
        Player steve = join("Steve");
        WxScreen screen = open(steve);
        place(steve, "主界面.necklace", "PAPER");
        place(steve, "主界面.necklace", "PAPER 1 &7戒指");
        assertNull(slot(steve, "主界面.necklace").getItemStack());
        // Both papers are refused: one has no lore, and "戒指" is not "项链". Splitting with -1 keeps
        // a trailing empty part, so two messages give three parts, and three minus one is 2.
        assertEquals(2, said(steve).split("该槽位需要物品拥有lore: 项链", -1).length - 1);
        // One lore line holding "项链" is enough; other lines may be there too.
        place(steve, "主界面.necklace", "PAPER 1 &7稀有|&e项链");
        assertNotNull(slot(steve, "主界面.necklace").getItemStack());
        screen.setCursor(Main.item("SHIELD"));
        // The off-hand slot 40 asks for the lore "副手", so a plain shield is refused.
        WClient.clickInventorySlot(steve, 40);
        assertNull(steve.getInventory().getItem(40));
        assertTrue(said(steve).contains("该槽位需要物品拥有lore: 副手"));
        screen.setCursor(Main.item("SHIELD 1 &6副手"));
        WClient.clickInventorySlot(steve, 40);
        assertNotNull(steve.getInventory().getItem(40));
    }

    @Test
    void quickItemHudTakesQuickItemsAndUsesThemByKey() throws Exception {
        start();
        Player steve = join("Steve");
        // The quick-item HUD is given on join.
        assertNotNull(RenlelixAPI.getPlayerHudComponent(steve, "bar"));
        steve.setItemOnCursor(Main.item("APPLE"));
        // An item without quick-item lore is refused by the HUD slot.
        WClient.clickHud(steve, "quick1");
        assertTrue(said(steve).contains("该物品不是快捷道具!"));
        steve.setItemOnCursor(Main.item(QUICK_POTION));
        WClient.clickHud(steve, "quick1");
        // Key 44 uses the item in quick1, as the console command that follows shows.
        WClient.pressKey(steve, 44);
        assertEquals(Collections.singletonList("CONSOLE: /say Steve 使用了回血药水"), Bukkit.issuedCommands);
        // A second press within the cooldown is refused.
        WClient.pressKey(steve, 44);
        assertTrue(said(steve).contains("物品冷却中!"));
        quit(steve);
        // Quick-item slots are saved to quickItemData/<uuid>.yml on quit.
        assertTrue(read("quickItemData/" + steve.getUniqueId() + ".yml").contains("quick1:"));
        Main.join(steve);
        // 100 ticks wait out the default cooldown of 100 (see reloadSavesAndRereadsEverything). Of
        // the two potions, one is left.
        tick(100);
        WHudSlot quick1 = (WHudSlot) RenlelixAPI.getPlayerHudComponent(steve, "quick1");
        assertEquals(1, quick1.getItemStack().getAmount());
        WClient.pressKey(steve, 44);
        // Using the last potion empties the slot.
        assertNull(quick1.getItemStack());
        quit(steve);
        Main.join(steve);
        tick(100);
        WClient.pressKey(steve, 44);
        // After rejoining, the empty slot runs nothing, so the count stays at 2.
        assertEquals(2, Bukkit.issuedCommands.size());
        assertTrue(said(steve).contains("该快捷栏没有物品!"));
    }

    @Test
    void quickItemIsUsedByRightClick() throws Exception {
        start();
        Player steve = join("Steve");
        // A shield in the off-hand: the client's click also fires for that hand.
        steve.getInventory().setItem(40, Main.item("SHIELD"));
        PlayerInteractEvent use = rightClick(steve, QUICK_POTION);
        // The use is DENY so the vanilla drink does not happen, and one of the two potions is
        // taken.
        assertEquals(Event.Result.DENY, use.useItemInHand());
        assertEquals(1, steve.getInventory().getItemInMainHand().getAmount());
        assertEquals(Collections.singletonList("CONSOLE: /say Steve 使用了回血药水"), Bukkit.issuedCommands);
        // There is no cooldown message, so the click fired for the off-hand did not count as a
        // second use.
        assertFalse(said(steve).contains("物品冷却中!"));
        rightClick(steve, QUICK_POTION);
        assertTrue(said(steve).contains("物品冷却中!"));
        tick(100);
        rightClick(steve, "POTION 1 &a快捷道具: 回血药水");
        // A stack of one is used up and the hand becomes AIR.
        assertEquals(Material.AIR, steve.getInventory().getItemInMainHand().getType());
        // An item that is not a quick item is left to vanilla.
        assertEquals(Event.Result.DEFAULT, rightClick(steve, "APPLE").useItemInHand());
    }

    @Test
    void rightClickArmourIsCheckedWhenAMainGuiIsSet() throws Exception {
        start();
        Player steve = join("Steve");
        // Right-clicking armour on is checked against the equip conditions; a new player is at
        // level 0.
        assertEquals(Event.Result.DENY, rightClick(steve, HEAVY_HELMET).useItemInHand());
        assertTrue(said(steve).contains("需要等级 10, 你的等级: 0"));
        steve.getInventory().setItem(39, Main.item("DIAMOND_HELMET"));
        // With the helmet slot already taken, the armour could not go on, so there is no check.
        assertEquals(Event.Result.DEFAULT, rightClick(steve, HEAVY_HELMET).useItemInHand());
        steve.getInventory().setItem(39, null);
        edit("config.yml", "mainInventoryId: 主界面", "mainInventoryId: NONE");
        console("wei reload");
        // With no main GUI, right-clicked armour is not checked.
        assertEquals(Event.Result.DEFAULT, rightClick(steve, HEAVY_HELMET).useItemInHand());
    }

    @Test
    void skinSlotTakesOnlyItsSkinTypeAndUpdatesTheSkins() throws Exception {
        start("DragonArmourers");
        // Installing DragonArmourers also brings its own config file.
        assertTrue(data("DragonArmourers.yml").isFile());
        Player steve = join("Steve");
        open(steve);
        place(steve, "主界面.wings", "ELYTRA 1 时装: 天使之翼|时装类型: head");
        assertNull(slot(steve, "主界面.wings").getItemStack());
        // A skin of type "head" is refused by the wings slot, and the message names 翅膀.
        assertTrue(said(steve).contains("该槽位只能放入 翅膀 时装!"));
        place(steve, "主界面.wings", "ELYTRA 1 时装: 天使之翼|时装类型: wings");
        // An accepted skin slot updates the player's skins in DragonArmourers.
        assertEquals(Collections.singletonList("天使之翼"), DragonAPI.getPlayerSkins(steve));
    }

    @Test
    void stopSavesEveryOnlinePlayer() throws Exception {
        start();
        Player steve = join("Steve");
        open(steve);
        place(steve, "主界面.storage", "STONE 64");
        // Stopping the server saves every online player's slots without a quit.
        Main.stop();
        assertTrue(read("inventorys/主界面/" + steve.getUniqueId() + ".yml").contains("i<->storage:"));
    }
}
