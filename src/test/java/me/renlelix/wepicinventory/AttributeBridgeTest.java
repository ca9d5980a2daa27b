/*
 * Each test starts the server with a set of attribute plugins, puts a helmet with the lore "攻击力:
 * 5" into the main GUI's helmet slot, and checks which plugin receives it. Quitting must then take
 * it away from that plugin.
 */
package me.renlelix.wepicinventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import github.saukiya.sxattribute.SXAttribute;

import java.util.Collections;

import me.renlelix.iloattributeload.Load;
import me.renlelix.wakeshow.wakeshow.WClient;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;
import me.renlelix.wepicinventory.attributes.WEIILOAttribute;

import org.bukkit.Material;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.serverct.ersha.jd.AttributeAPI;

/** The bridge to the installed attribute plugin: equipment on join and change, removed on quit. */
class AttributeBridgeTest extends PluginTest {
    /**
     * Item text as Main.item reads it: material, amount, then the lore.
     */
    static final String SWORD_HELMET = "DIAMOND_HELMET 1 攻击力: 5";

    @Test
    void sxAttributeComesFirst() throws Exception {
        // With both plugins installed, SX-Attribute is fed; the last assertion shows AttributePlus
        // got no source.
        start("AttributePlus", "SX-Attribute");
        Player steve = join("Steve");
        WxScreen screen = open(steve);
        place(steve, "主界面.helmet", SWORD_HELMET);
        assertEquals(5.0, SXAttribute.getApi().getStats(steve).getValues().get("攻击力"));
        screen.setCursor(Main.item("DIAMOND_BOOTS 1 防御力: 3"));
        // Vanilla slot 36 is the boots slot, so worn armour is counted too: its "防御力: 3" reaches
        // SX-Attribute.
        WClient.clickInventorySlot(steve, 36);
        assertEquals(3.0, SXAttribute.getApi().getStats(steve).getValues().get("防御力"));
        quit(steve);
        // Stats are recomputed after the quit, so the null shows the bridge's values were removed
        // rather than merely left stale.
        SXAttribute.getApi().updateStats(steve);
        assertNull(SXAttribute.getApi().getStats(steve).getValues().get("攻击力"));
        // Rejoining loads the saved slots, so the helmet's 5 is back without opening the GUI.
        Main.join(steve);
        assertEquals(5.0, SXAttribute.getApi().getStats(steve).getValues().get("攻击力"));
        assertFalse(AttributeAPI.getAttrData(steve).getSources().containsKey("WEpicInventory"));
    }

    @Test
    void attributePlus() throws Exception {
        start("ItemLoreOrigin", "AttributePlus");
        Player steve = join("Steve");
        WxScreen screen = open(steve);
        place(steve, "主界面.helmet", SWORD_HELMET);
        // AttributePlus wins over ItemLoreOrigin here and gets the raw lore lines under the source
        // "WEpicInventory".
        assertEquals(Collections.singletonList("攻击力: 5"), AttributeAPI.getAttrData(steve).getSources().get("WEpicInventory"));
        screen.setCursor(Main.item("DIAMOND_BOOTS"));
        WClient.clickInventorySlot(steve, 36);
        // Boots with no lore add nothing, so the total stays 5.
        assertEquals(5.0, AttributeAPI.getAttrData(steve).getTotals().get("攻击力"));
        quit(steve);
        assertFalse(AttributeAPI.getAttrData(steve).getSources().containsKey("WEpicInventory"));
    }

    @Test
    void itemLoreOrigin() throws Exception {
        start("ItemLoreOrigin");
        Player steve = join("Steve");
        open(steve);
        place(steve, "主界面.helmet", SWORD_HELMET);
        // ItemLoreOrigin is given item stacks under WEIILOAttribute and the player's UUID.
        assertEquals(Material.DIAMOND_HELMET, Load.getItems(WEIILOAttribute.class, steve.getUniqueId()).get(0).getType());
        quit(steve);
        assertNull(Load.getItems(WEIILOAttribute.class, steve.getUniqueId()));
    }
}
