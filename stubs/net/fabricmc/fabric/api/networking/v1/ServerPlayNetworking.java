/* Stand-in for Fabric API's server networking: channel receivers, and sending to a player's client over its connection. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static boolean canSend(class_3222 player, class_2960 channel) {
        return player.connection.clientReceives.test(channel);
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        if (canSend(player, channel)) player.connection.toClient.accept(channel, buf);
    }

    /** Hands a payload from a player's client to the server receiver of its channel. */
    public static void receive(class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) handler.receive(player.method_5682(), player, player.connection, buf, null);
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, Object sender);
    }
}
