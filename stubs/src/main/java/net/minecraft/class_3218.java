// Stand-in for Minecraft's ServerWorld: ticks its entities, spawns, finds, saves and loads them, sends particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.UUID;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_26 states;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2487 saved) {
        super(server, key, false);
        this.states = new class_26(saved.method_10562("data"));
        class_2499 list = saved.method_10554("entities", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 nbt = list.method_10602(i);
            class_1297 e = class_7923.field_41177.get(new class_2960(nbt.method_10558("id"))).create(this);
            e.setUuid(nbt.method_25926("UUID"));
            e.method_23327(nbt.method_10574("x"), nbt.method_10574("y"), nbt.method_10574("z"));
            e.method_36456(nbt.method_10583("yaw"));
            e.method_5749(nbt);
            entities.add(e);
        }
    }

    public class_2487 save() {
        class_2487 nbt = new class_2487();
        nbt.method_10566("data", states.save());
        class_2499 list = new class_2499();
        for (class_1297 e : entities) {
            if (e instanceof class_1657) continue;
            class_2487 c = new class_2487();
            c.method_10582("id", e.type.id().toString());
            c.method_25927("UUID", e.method_5667());
            c.method_10549("x", e.method_23317());
            c.method_10549("y", e.method_23318());
            c.method_10549("z", e.method_23321());
            c.method_10548("yaw", e.method_36454());
            e.method_5652(c);
            list.add(c);
        }
        nbt.method_10566("entities", list);
        return nbt;
    }

    public void tick() {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            e.field_6012++;
            e.method_5773();
        }
    }

    public class_26 method_17983() { return states; }

    public class_1297 method_14190(UUID id) {
        for (class_1297 e : entities) if (e.method_5667().equals(id)) return e;
        return null;
    }

    public boolean method_8649(class_1297 e) {
        // Always added and true, even for a UUID already present; the game refuses a duplicate and
        // returns false.
        entities.add(e);
        Main.out.printf("spawn %s %s in %s at %s%n", e.type.id(), e.method_5667(), method_27983().method_29177(),
                Main.xyz(e.method_19538()));
        return true;
    }

    @Override
    void remove(class_1297 e) {
        super.remove(e);
        Main.out.printf("remove %s %s%n", e.type.id(), e.method_5667());
    }

    /** Particles reach the client when its player is in this world: count of them (at least one), spread by the deltas. */
    public int method_14199(class_2400 type, double x, double y, double z, int count, double dx, double dy, double dz,
                            double speed) {
        // No distance limit; the game sends to players within 32 blocks and returns how many, not
        // count.
        if (server.player.method_37908() != this) return 0;
        class_1937 client = class_310.method_1551().syncWorld();
        // Count 0 still scatters one randomly; the game places it exactly, moving by the deltas
        // times speed.
        for (int i = 0; i < Math.max(1, count); i++) {
            client.method_8406(type, x + field_9229.nextGaussian() * dx, y + field_9229.nextGaussian() * dy,
                    z + field_9229.nextGaussian() * dz, field_9229.nextGaussian() * speed,
                    field_9229.nextGaussian() * speed, field_9229.nextGaussian() * speed);
        }
        return count;
    }

    public void method_8497(int chunkX, int chunkZ) {}
}
