/*
 * With AuthMe installed, the proxy-inventory hook is left out of hookData at start, and a player
 * gets neither the hook flag nor the quick-item HUD until he logs in. A reload keeps that state
 * for each player.
 */
package me.renlelix.wepicinventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import fr.xephi.authme.api.v3.AuthMeApi;

import me.renlelix.wakeshow.wakeshow.api.RenlelixAPI;
import me.renlelix.wakeshow.wakeshow.network.PacketHandler;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** With AuthMe installed (it stays so for the plugin's life, hence a class, and a JVM, of its own). */
class AuthMeTest extends PluginTest {

    @Test
    void noProxyAndNoHudUntilLogin() throws Exception {
        start("AuthMe");
        assertEquals("主界面", WEpicInventory.getMainGuiId());
        // Unlike a plain start, where JobsTest finds the hook registered.
        assertFalse(RenlelixAPI.hookData.contains(JobsTest.HOOK));
        Player steve = join("Steve");
        Player alex = join("Alex");
        // Seventy ticks go by without a login, so nothing is granted by time alone.
        tick(70);
        assertEquals(Boolean.FALSE, PacketHandler.getHookFlag(steve, JobsTest.HOOK));
        assertNull(RenlelixAPI.getPlayerHudComponent(steve, "quick1"));
        AuthMeApi.getInstance().login(steve);
        assertEquals(Boolean.TRUE, PacketHandler.getHookFlag(steve, JobsTest.HOOK));
        assertNotNull(RenlelixAPI.getPlayerHudComponent(steve, "quick1"));
        // After the reload, the logged-in player keeps his flag, and the one who never logged in
        // still has neither flag nor HUD.
        console("wei reload");
        assertEquals(Boolean.TRUE, PacketHandler.getHookFlag(steve, JobsTest.HOOK));
        assertEquals(Boolean.FALSE, PacketHandler.getHookFlag(alex, JobsTest.HOOK));
        assertNull(RenlelixAPI.getPlayerHudComponent(alex, "quick1"));
    }
}
