// Stand-in for Minecraft's World: blocks (stone up to y 63), entities, the raycast, sounds and the time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));
    public static final class_5321<class_1937> NETHER = class_5321.method_29179(class_7924.field_41223, new class_2960("the_nether"));
    public static final class_5321<class_1937> END = class_5321.method_29179(class_7924.field_41223, new class_2960("the_end"));

    public final boolean field_9236;
    public final class_5819 field_9229 = new class_5819();
    public final MinecraftServer server;
    public final List<class_1297> entities = new ArrayList<>();
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    protected class_1937(MinecraftServer server, class_5321<class_1937> key, boolean isClient) {
        this.server = server;
        this.key = key;
        this.field_9236 = isClient;
    }

    public class_5321<class_1937> method_27983() { return key; }

    public int method_31607() { return key.equals(field_25179) ? -64 : 0; }

    public int method_31600() { return key.equals(field_25179) ? 320 : 256; }

    public long method_8510() { return server.time; }

    public class_2680 method_8320(class_2338 pos) {
        if (pos.y() < method_31607() || pos.y() >= method_31600()) return class_2680.AIR;
        return blocks.getOrDefault(pos, pos.y() <= 63 ? class_2680.STONE : class_2680.AIR);
    }

    public void setBlock(class_2338 pos, class_2680 state) { blocks.put(pos, state); }

    private boolean solid(int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        return !method_8320(pos).method_26220(this, pos).method_1110();
    }

    /** Walks the blocks the ray crosses and stops at the first solid one. */
    public class_3965 method_17742(class_3959 ctx) {
        double[] s = {ctx.start.field_1352, ctx.start.field_1351, ctx.start.field_1350};
        double[] d = {ctx.end.field_1352 - s[0], ctx.end.field_1351 - s[1], ctx.end.field_1350 - s[2]};
        int[] b = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            b[i] = class_3532.method_15357(s[i]);
            step[i] = (int) Math.signum(d[i]);
            delta[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[i]);
            next[i] = step[i] == 0 ? Double.POSITIVE_INFINITY
                    : (step[i] > 0 ? b[i] + 1 - s[i] : s[i] - b[i]) * delta[i];
        }
        class_2350[][] faces = {{class_2350.field_11034, class_2350.field_11039},
                {class_2350.field_11036, class_2350.field_11033}, {class_2350.field_11035, class_2350.field_11043}};
        // The block that holds the start point is never tested, because the ray steps before its
        // first check, whereas Minecraft's raycast tests that block first.
        while (true) {
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double t = next[a];
            // A miss carries a null side here, whereas Minecraft's missed result gives a face from
            // the ray's direction.
            if (t > 1) return new class_3965(ctx.end, null, true);
            b[a] += step[a];
            next[a] += delta[a];
            if (solid(b[0], b[1], b[2]))
                return new class_3965(new class_243(s[0] + d[0] * t, s[1] + d[1] * t, s[2] + d[2] * t),
                        faces[a][step[a] > 0 ? 1 : 0], false);
        }
    }

    public <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities)
            if (cls.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(cls.cast(e))) found.add(cls.cast(e));
        return found;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        // This stub prints a line and plays nothing, ignoring the excluded player, category,
        // volume and pitch.
        Main.out.printf("sound %s at %s%n", Main.sound(sound), Main.xyz(new class_243(x, y, z)));
    }

    public void method_8406(class_2400 particle, double x, double y, double z, double vx, double vy, double vz) {}

    void remove(class_1297 entity) { entities.remove(entity); }
}
