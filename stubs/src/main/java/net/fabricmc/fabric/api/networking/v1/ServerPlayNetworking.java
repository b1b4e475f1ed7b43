// Stand-in for Fabric API's ServerPlayNetworking: a loopback to the client in the same process.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        ClientPlayNetworking.receive(channel, buf);
    }

    /** Hands a packet the client sent to the receiver for its channel, if there is one. */
    public static void receive(class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        MinecraftServer server = class_310.method_1551().server;
        if (handler != null) handler.receive(server, server.player, null, buf, null);
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, Object handler, class_2540 buf, Object responseSender);
    }
}
