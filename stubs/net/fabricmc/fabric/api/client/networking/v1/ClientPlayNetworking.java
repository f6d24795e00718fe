/* Stand-in for Fabric API's client networking: channel receivers, and sending to the server the client joined. */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ClientPlayNetworking {
    public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static boolean canSend(class_2960 channel) {
        return class_310.method_1551().player != null && ServerPlayNetworking.RECEIVERS.containsKey(channel);
    }

    public static void send(class_2960 channel, class_2540 buf) {
        // Silently drops the packet when canSend is false; Fabric API sends regardless and throws
        // only when not in game.
        if (canSend(channel)) ServerPlayNetworking.receive(class_310.method_1551().player, channel, buf);
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, Object handler, class_2540 buf, Object sender);
    }
}
