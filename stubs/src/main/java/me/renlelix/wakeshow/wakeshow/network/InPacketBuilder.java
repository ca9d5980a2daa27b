/*
 * Stand-in for the WakeShow GUI mod's server API: makes the packet registered for one id from its bytes.
 */
package me.renlelix.wakeshow.wakeshow.network;

import io.netty.buffer.ByteBuf;

public interface InPacketBuilder<T extends InPacket> {
    T builder(ByteBuf byteBuf);
}
