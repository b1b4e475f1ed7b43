// Stand-in for Minecraft's ClientWorld: copies of the server world's entities, and live particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    public final List<Map.Entry<class_2400, class_703>> particles = new ArrayList<>();

    public class_638(MinecraftServer server, class_5321<class_1937> key) { super(server, key, true); }

    @Override
    public void method_8406(class_2400 type, double x, double y, double z, double vx, double vy, double vz) {
        // No camera distance or particle setting check; the game drops particles over 32 blocks
        // from the camera.
        class_703 p = class_310.method_1551().particleFactories.get(type).method_3090(type, this, x, y, z, vx, vy, vz);
        if (p != null) particles.add(Map.entry(type, p));
    }

    /** Brings the copies up to date with the server world, then ticks them and the particles. */
    void tick(class_3218 source) {
        Map<UUID, class_1297> copies = new HashMap<>();
        for (class_1297 e : entities) copies.put(e.method_5667(), e);
        entities.clear();
        for (class_1297 e : source.entities) {
            if (e instanceof class_1657) continue;
            class_1297 copy = copies.get(e.method_5667());
            if (copy == null) {
                copy = e.type.create(this);
                copy.setUuid(e.method_5667());
            }
            copy.method_23327(e.method_23317(), e.method_23318(), e.method_23321());
            copy.method_36456(e.method_36454());
            copy.field_6011.values.putAll(e.field_6011.values);
            entities.add(copy);
        }
        for (class_1297 e : new ArrayList<>(entities)) {
            e.field_6012++;
            e.method_5773();
        }
        for (Map.Entry<class_2400, class_703> p : new ArrayList<>(particles)) p.getValue().method_3070();
        particles.removeIf(p -> p.getValue().dead);
    }
}
