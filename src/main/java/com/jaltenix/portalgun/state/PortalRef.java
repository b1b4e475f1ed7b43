package com.jaltenix.portalgun.state;

import java.util.UUID;

import net.minecraft.class_2487;

/**
 * Stored reference to a placed portal. The dimension is a full id string
 * like "minecraft:the_nether".
 */
public class PortalRef {
    public UUID uuid;                    // portal entity UUID
    public String dim = "minecraft:overworld";
    public double x, y, z;               // portal center
    public float yaw;                    // surface direction

    public class_2487 write() {
        class_2487 c = new class_2487();
        // With a null UUID no "id" key is written, and read leaves uuid null.
        if (uuid != null) c.method_25927("id", uuid);
        c.method_10582("dim", dim);
        c.method_10549("x", x); c.method_10549("y", y); c.method_10549("z", z);
        c.method_10548("yaw", yaw);
        return c;
    }

    public static PortalRef read(class_2487 c) {
        PortalRef r = new PortalRef();
        if (c.method_25928("id")) r.uuid = c.method_25926("id");
        r.dim = c.method_10558("dim");
        // A missing "dim" key reads as empty and falls back to the overworld.
        if (r.dim.isEmpty()) r.dim = "minecraft:overworld";
        r.x = c.method_10574("x"); r.y = c.method_10574("y"); r.z = c.method_10574("z");
        r.yaw = c.method_10583("yaw");
        return r;
    }
}
