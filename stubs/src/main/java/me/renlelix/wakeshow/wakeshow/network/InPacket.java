/*
 * Stand-in for the WakeShow GUI mod's server API: a packet from the client, handled for the player who sent it.
 */
package me.renlelix.wakeshow.wakeshow.network;

import io.netty.buffer.ByteBuf;

import lombok.Getter;

import org.bukkit.entity.Player;

@Getter
public abstract class InPacket {
    private final int id;
    private final ByteBuf buf;

    public InPacket(int id, ByteBuf buf) {
        this.id = id;
        this.buf = buf;
    }

    public abstract void handlePacket(Player player);
}
