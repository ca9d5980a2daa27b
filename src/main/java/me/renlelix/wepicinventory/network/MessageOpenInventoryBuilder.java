/*
 * A single shared factory that turns a received ByteBuf into a MessageOpenInventory by handing the
 * buffer straight to its constructor.
 */
package me.renlelix.wepicinventory.network;

import io.netty.buffer.ByteBuf;

import me.renlelix.wakeshow.wakeshow.network.InPacketBuilder;

public class MessageOpenInventoryBuilder implements InPacketBuilder<MessageOpenInventory> {
    /**
     * The private constructor keeps instance as the only object.
     */
    private MessageOpenInventoryBuilder() {
    }

    public static final MessageOpenInventoryBuilder instance = new MessageOpenInventoryBuilder();


    @Override
    public MessageOpenInventory builder(ByteBuf byteBuf) {
        return new MessageOpenInventory(byteBuf);
    }
}
