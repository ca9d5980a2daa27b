/*
 * Stand-in for the WakeShow GUI mod's server API: packets to the client (here: kept and printed) and the builders of the
 * packets that come from it.
 */
package me.renlelix.wakeshow.wakeshow.network;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.renlelix.wakeshow.wakeshow.network.server_out.MessageEditHookData;

import org.bukkit.entity.Player;

public class PacketHandler {
    private static final Map<Integer, InPacketBuilder<?>> builders = new ConcurrentHashMap<>();
    private static final Map<UUID, Map<String, Boolean>> hookFlags = new ConcurrentHashMap<>();

    public static void sendToPlayer(Player player, MessageEditHookData message) {
        hookFlags.computeIfAbsent(player.getUniqueId(), k -> new ConcurrentHashMap<>()).put(message.getHook(), message.isEnable());
        System.out.println("[WakeShow] " + player.getName() + ": hook " + message.getHook() + " = " + message.isEnable());
    }

    public static void regInPacketBuilder(int id, InPacketBuilder<?> builder) {
        builders.put(id, builder);
    }

    /** Host side: the last flag the player's client was sent for the hook, or null. */
    public static Boolean getHookFlag(Player player, String hook) {
        Map<String, Boolean> flags = hookFlags.get(player.getUniqueId());
        return flags == null ? null : flags.get(hook);
    }

    /** Host side: a packet with this id came from the player's client. */
    public static void receive(Player player, int id, ByteBuf buf) {
        InPacketBuilder<?> builder = builders.get(id);
        if (builder != null) {
            builder.builder(buf).handlePacket(player);
        }
    }
}
