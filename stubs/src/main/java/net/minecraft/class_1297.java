// Stand-in for Minecraft's Entity: position, rotation, tracked data and the hooks the game calls.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    public final class_1299<?> type;
    protected final class_2945 field_6011 = new class_2945();
    public int field_6012;
    public boolean field_5960;
    public float field_6017;
    public boolean field_6037;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean noGravity, sneaking, removed;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693();
    }

    protected abstract void method_5693();

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    public abstract class_2596<class_2602> method_18002();

    public void method_5773() {}

    public boolean method_30948() { return false; }

    public boolean method_5863() { return false; }

    public boolean method_5810() { return false; }

    public boolean method_5753() { return false; }

    public boolean method_5822() { return true; }

    public boolean method_5659() { return false; }

    /**
     * Always false in this stub, whereas Minecraft returns true for a removed entity, among other
     * cases.
     */
    public boolean method_5679(class_1282 source) { return false; }

    /**
     * The limit is a fixed 64 blocks here, whereas Minecraft scales 64 by the bounding box's
     * average side length and a render-distance multiplier.
     */
    public boolean method_5640(double distance) { return distance < 64.0 * 64.0; }

    public class_238 method_5830() { return getBoundingBox(); }

    public class_238 getBoundingBox() {
        float w = type.dimensions.width() / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.dimensions.height(), z + w);
    }

    public class_1937 method_37908() { return world; }

    void setWorld(class_1937 world) { this.world = world; }

    public MinecraftServer method_5682() { return world instanceof class_3218 w ? w.server : null; }

    public UUID method_5667() { return uuid; }

    public void setUuid(UUID uuid) { this.uuid = uuid; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void setPitch(float pitch) { this.pitch = pitch; }

    public void method_5847(float headYaw) {}

    public float method_17682() { return type.dimensions.height(); }

    protected float eyeHeight() { return method_17682() * 0.85f; }

    public class_243 method_33571() { return new class_243(x, y + eyeHeight(), z); }

    /** The look vector from yaw and pitch, in degrees, as the game computes it. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored here, so this gives the current rotation, not one interpolated
        // between ticks as Minecraft does.
        float p = pitch * 0.017453292F, w = -yaw * 0.017453292F;
        float c = class_3532.method_15362(p);
        return new class_243(class_3532.method_15374(w) * c, -class_3532.method_15374(p), class_3532.method_15362(w) * c);
    }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public boolean method_5715() { return sneaking; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    public void method_31472() {
        removed = true;
        world.remove(this);
    }

    public boolean isRemoved() { return removed; }
}
