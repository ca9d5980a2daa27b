/*
 * Turns an incoming packet into opening the main GUI for the player who sent it.
 */
package me.renlelix.wepicinventory.network;

import io.netty.buffer.ByteBuf;

import me.renlelix.wakeshow.wakeshow.api.RenlelixAPI;
import me.renlelix.wakeshow.wakeshow.network.InPacket;
import me.renlelix.wepicinventory.WEpicInventory;
import me.renlelix.wepicinventory.inventory.WEInventory;

import org.bukkit.entity.Player;

public class MessageOpenInventory extends InPacket{


    public MessageOpenInventory(ByteBuf buf) {
        super(6,buf);
    }

    @Override
    public void handlePacket(Player player) {
        // With no main GUI id set, the packet is ignored; otherwise the builder for that id
        // creates a WEInventory for this player, which is then opened.
        if(WEpicInventory.getMainGuiId()!= null){
            //在这里构建菜单
            WEInventory inventory = WEpicInventory.getInventoryBuilderManager().getInventoryBuilder(WEpicInventory.getMainGuiId()).createWEInventory(player);
            RenlelixAPI.openGui(player,inventory);
        }
    }
}
