/*
 * After an AuthMe login, tells the player's client whether the proxy inventory hook should be on,
 * which needs a main GUI id to be set. It then builds the player's quick-item HUD.
 */
package me.renlelix.wepicinventory.listener;

import fr.xephi.authme.events.LoginEvent;

import me.renlelix.wakeshow.wakeshow.network.PacketHandler;
import me.renlelix.wakeshow.wakeshow.network.server_out.MessageEditHookData;
import me.renlelix.wepicinventory.WEpicInventory;
import me.renlelix.wepicinventory.inventory.QuickItemHudBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class AuthMeListener implements Listener {

    @EventHandler
    public void onLogin(LoginEvent e) {
        Player player = e.getPlayer();
        PacketHandler.sendToPlayer(player, new MessageEditHookData(WEpicInventory.getMainGuiId() != null, "WEI-ProxyInventory"));
        QuickItemHudBuilder.getQuickItemHudBuilder().initPlayer(player);
    }

}
