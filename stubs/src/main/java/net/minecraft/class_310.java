// Stand-in for Minecraft's MinecraftClient: the client's world and player, its screen, task queue and particles.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;
    public final MinecraftServer server;
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public class_638 world;
    public class_437 field_1755;
    final Map<class_2400, class_707<class_2400>> particleFactories = ParticleFactoryRegistry.getInstance().createFactories();
    private final class_1144 sounds = new class_1144();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310(MinecraftServer server) {
        this.server = server;
        instance = this;
        syncWorld();
    }

    public static class_310 method_1551() { return instance; }

    public class_1144 method_1483() { return sounds; }

    /**
     * Always queued for the next tick; the game runs a task at once when called on its own thread.
     */
    public void execute(Runnable task) { tasks.add(task); }

    /** Moves the client into the world the server's player is in, and its player to where that player stands. */
    public class_638 syncWorld() {
        class_3222 p = server.player;
        if (world == null || !world.method_27983().equals(p.method_37908().method_27983())) {
            world = new class_638(server, p.method_37908().method_27983());
            field_1724 = new class_746(world);
        }
        field_1724.method_23327(p.method_23317(), p.method_23318(), p.method_23321());
        field_1724.method_36456(p.method_36454());
        field_1724.setPitch(p.method_36455());
        field_1724.setSneaking(p.method_5715());
        return world;
    }

    public void method_1507(class_437 screen) {
        if (screen == field_1755) return;
        field_1755 = screen;
        // Always 427 by 240; the game uses the window's scaled size.
        if (screen != null) screen.init(this, 427, 240);
        Main.out.println("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    public void tick() {
        syncWorld();
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        world.tick(server.method_3847(world.method_27983()));
    }
}
