// Stand-in for Minecraft's ServerPlayerEntity: the server's player, its messages and its moves between worlds.
package net.minecraft;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;

    public class_3222(MinecraftServer server, class_3218 world) {
        super(world);
        this.field_13995 = server;
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }

    /**
     * Printed to Main.out; the game sends it to the player's client.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        Main.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        method_37908().entities.remove(this);
        setWorld(target);
        target.entities.add(this);
        method_23327(x, y, z);
        method_36456(yaw);
        setPitch(pitch);
        Main.out.printf("teleport %s %s%n", target.method_27983().method_29177(), Main.xyz(method_19538()));
    }
}
