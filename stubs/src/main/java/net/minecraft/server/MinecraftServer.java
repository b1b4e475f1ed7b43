// Stand-in for Minecraft's integrated server: three worlds, one player, a task queue, the tick, save and load.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/**
 * Unlike Minecraft's real server, which runs its own tick loop on a server thread and tracks
 * players through a player manager, this stub holds a single player field and advances only when a
 * caller invokes tick, which runs the queued tasks, ticks the three worlds and the player's
 * cooldowns, then adds one to time.
 */
public class MinecraftServer {
    public final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    public final class_3222 player;
    public long time;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** A new game (saved null) or one loaded from what {@link #save} wrote. */
    public MinecraftServer(class_2487 saved, UUID playerId) {
        class_2487 data = saved == null ? new class_2487() : saved;
        time = data.method_10550("time");
        class_2487 worldData = data.method_10562("worlds");
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.NETHER, class_1937.END))
            worlds.put(key, new class_3218(this, key, worldData.method_10562(key.method_29177().toString())));
        class_2487 p = data.method_10562("player");
        class_3218 w = saved == null ? worlds.get(class_1937.field_25179)
                : method_3847(class_5321.method_29179(net.minecraft.class_7924.field_41223, new class_2960(p.method_10558("dim"))));
        player = new class_3222(this, w);
        player.setUuid(playerId);
        if (saved == null) {
            player.method_23327(0.5, 64, 0.5);
            player.setMainHand(new class_1799(class_7923.field_41178.get(new class_2960("portalgun", "portal_gun"))));
        } else {
            player.method_23327(p.method_10574("x"), p.method_10574("y"), p.method_10574("z"));
            player.method_36456(p.method_10583("yaw"));
            player.setPitch(p.method_10583("pitch"));
            class_1792 held = class_7923.field_41178.get(new class_2960(p.method_10558("hand")));
            player.setMainHand(held == null ? class_1799.field_8037 : new class_1799(held));
        }
        w.entities.add(player);
    }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        for (class_3218 w : worlds.values()) w.tick();
        player.method_7357().tick();
        time++;
    }

    public class_2487 save() {
        class_2487 nbt = new class_2487();
        nbt.method_10569("time", (int) time);
        class_2487 worldData = new class_2487();
        worlds.forEach((key, w) -> worldData.method_10566(key.method_29177().toString(), w.save()));
        nbt.method_10566("worlds", worldData);
        class_2487 p = new class_2487();
        p.method_10582("dim", player.method_37908().method_27983().method_29177().toString());
        p.method_10549("x", player.method_23317());
        p.method_10549("y", player.method_23318());
        p.method_10549("z", player.method_23321());
        p.method_10548("yaw", player.method_36454());
        p.method_10548("pitch", player.method_36455());
        class_1799 held = player.method_6047();
        p.method_10582("hand", held.item() == null ? "minecraft:air" : class_7923.field_41178.getId(held.item()).toString());
        nbt.method_10566("player", p);
        return nbt;
    }
}
