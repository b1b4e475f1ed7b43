// Stand-in for Fabric API's ClientPlayNetworking: a loopback to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static boolean hasReceiver(class_2960 channel) { return RECEIVERS.containsKey(channel); }

    public static void send(class_2960 channel, class_2540 buf) { ServerPlayNetworking.receive(channel, buf); }

    /** Hands a packet the server sent to the receiver for its channel, if there is one. */
    public static void receive(class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) handler.receive(class_310.method_1551(), null, buf, null);
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, Object handler, class_2540 buf, Object responseSender);
    }
}
