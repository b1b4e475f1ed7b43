/*
 * Places, removes and records each player's two portals, and moves players between dimensions, all
 * on the server. firePortal picks the player's next slot and raycasts from the eye. computeCenter,
 * liftToFreeSpace and fits then search for a center with room around it. placePortal replaces any
 * portal already in that slot, spawns the entity and records a PortalRef in the shared
 * PortalGunState; removePortal later finds that entity again by its stored dimension id and UUID.
 * The world and dimId helpers convert between worlds and id strings so stored refs can be resolved
 * later.
 */
package com.jaltenix.portalgun.state;

import com.jaltenix.portalgun.PortalGunMod;
import com.jaltenix.portalgun.entity.PortalEntity;
import com.jaltenix.portalgun.particle.ModParticles;
import com.jaltenix.portalgun.sound.ModSounds;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Central place for portal geometry search, placement, removal, teleportation and
 * cross-dimension effects (all server-side).
 */
public final class PortalManager {

    public static final int MAX_SAVES = 40;
    /** Maximum shot distance. */
    public static final double PLACE_RANGE = 64.0;

    /**
     * Only static helpers; never instantiated.
     */
    private PortalManager() {}

    /** Horizontal normal (-sin, 0, cos) for the given yaw in degrees. */
    public static class_243 yawNormal(float yaw) {
        // The constant is pi/180, converting degrees to radians. Yaw 0 gives the normal (0, 0, 1)
        // and yaw 90 gives (-1, 0, 0).
        float r = yaw * 0.017453292F;
        return new class_243(-class_3532.method_15374(r), 0, class_3532.method_15362(r));
    }

    /**
     * Resolves a stored dimension id string to a loaded server world. It returns null both when
     * the string is not a valid id (the constructor throws and the exception is swallowed) and
     * when no world is registered under it.
     */
    public static class_3218 world(MinecraftServer server, String dim) {
        try {
            class_2960 id = new class_2960(dim);
            return server.method_3847(class_5321.method_29179(class_7924.field_41223, id));
        } catch (Exception e) { return null; }
    }

    /**
     * Produces the full registry id, such as "minecraft:the_nether". This is the form stored in
     * PortalRef.dim and parsed back by world.
     */
    public static String dimId(class_1937 w) { return w.method_27983().method_29177().toString(); }

    /**
     * The three vanilla dimensions get translated names; any other id is shown literally.
     */
    public static class_2561 dimName(String dim) {
        return switch (dim) {
            case "minecraft:overworld" -> class_2561.method_43471("portalgun.dim.overworld");
            case "minecraft:the_nether" -> class_2561.method_43471("portalgun.dim.nether");
            case "minecraft:the_end" -> class_2561.method_43471("portalgun.dim.end");
            default -> class_2561.method_43470(dim);
        };
    }

    // ---------------------------------------------------------------- opening

    /** Opens the player's next portal slot where they are looking. */
    public static void firePortal(class_3222 p) {
        PortalGunState st = PortalGunState.get(p.field_13995);
        PlayerData d = st.forPlayer(p.method_5667());
        // Any value other than 1 falls back to slot 0, so a fresh or unexpected next value still
        // fires the first portal.
        int slot = d.next == 1 ? 1 : 0;

        class_3218 w = p.method_51469();
        // The portal yaw is opposite the player's facing, wrapped into the -180..180 range. For
        // example, a player yaw of 30 becomes 210, then -150.
        float yaw = class_3532.method_15393(p.method_36454() + 180.0F);
        class_243 center = computeCenter(p, w, yaw);
        // Null means liftToFreeSpace found no spot where the portal fits. The player gets a
        // message and a click sound, and no slot or state changes.
        if (center == null) {
            p.method_7353(class_2561.method_43471("portalgun.msg.nospace")
                    .method_27692(class_124.field_1061), true);
            w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), ModSounds.UI_CLICK,
                    class_3419.field_15248, 0.7f, 0.6f);
            return;
        }
        placePortal(p, slot, w, center, yaw);
        // Toggles between slots: firing slot 0 makes the next shot use slot 1, and the reverse.
        d.next = 1 - slot;
        st.method_80();
        p.method_7353(slot == 0
                ? class_2561.method_43471("portalgun.msg.opened_a").method_27692(class_124.field_1060)
                : class_2561.method_43471("portalgun.msg.opened_b").method_27692(class_124.field_1075),
                true);
    }

    /**
     * Portal center: the hit point pushed slightly off the surface (or a point 12 blocks
     * ahead if nothing was hit), then settled onto the nearest floor below or moved to
     * the nearest free spot.
     */
    private static class_243 computeCenter(class_3222 p, class_3218 w, float yaw) {
        class_243 eye = p.method_33571();
        class_243 look = p.method_5828(1.0F);
        // The ray runs PLACE_RANGE blocks along the look vector.
        class_243 end = eye.method_1019(look.method_1021(PLACE_RANGE));
        class_3965 hit = w.method_17742(new class_3959(eye, end,
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, p));
        class_243 base;
        if (hit != null && hit.method_17783() == class_239.class_240.field_1332) {
            class_2350 dir = hit.method_17780();
            // Moves the hit point 0.75 off the face horizontally but only 0.05 vertically. For
            // example, a hit on an east face at x = 10.0 gives x = 10.75.
            base = hit.method_17784().method_1031(dir.method_10148() * 0.75, dir.method_10164() * 0.05,
                    dir.method_10165() * 0.75);
            // A hit on a top face gets another 0.05, so the point is 0.1 above the surface.
            if (dir == class_2350.field_11036) base = base.method_1031(0.0, 0.05, 0.0);
        } else {
            // With no block hit, the portal aims 12 blocks ahead in open air, before settling.
            base = eye.method_1019(look.method_1021(12.0));
        }
        return liftToFreeSpace(w, base);
    }

    /**
     * Find a free spot (Y) in the given column: look up to 6 blocks down for a floor and
     * sit on it if the portal fits there; otherwise search upward, then a little downward.
     */
    private static class_243 liftToFreeSpace(class_3218 w, class_243 base) {
        int startY = class_3532.method_15357(base.field_1351);
        Double groundCenter = null;
        // Scans the column from startY down through startY-6, seven blocks in all.
        for (int i = 0; i <= 6; i++) {
            int y = startY - i;
            // Reaching the world's bottom stops the scan, so no floor is assumed there.
            if (y <= w.method_31607()) break; // into the void - treat as no floor
            if (!isFree(w, class_2338.method_49637(base.field_1352, y, base.field_1350))) {
                // The first block with collision at y puts the center 1.55 above its top. For
                // example, from base y 64.3 with y 62 solid, the center becomes 64.55.
                groundCenter = y + 1.0 + 1.55;
                break;
            }
        }
        // there is a floor: try sitting on it
        if (groundCenter != null && fits(w, base.field_1352, groundCenter, base.field_1350))
            return new class_243(base.field_1352, groundCenter, base.field_1350);

        // Without a floor, the search starts 1.55 above the floor of the original height. For
        // example, y 70.8 gives 71.55.
        double from = groundCenter != null ? groundCenter : Math.floor(base.field_1351) + 1.5 + 0.05;
        // Tries seven heights, from the start height up to 6 above; the first that fits wins.
        for (int i = 0; i <= 6; i++) { // search upward
            if (fits(w, base.field_1352, from + i, base.field_1350))
                return new class_243(base.field_1352, from + i, base.field_1350);
        }
        // Then tries 1 to 4 below the start height. If none fits, null is returned and firePortal
        // reports no space.
        for (int i = 1; i <= 4; i++) { // and downward just in case
            if (fits(w, base.field_1352, from - i, base.field_1350))
                return new class_243(base.field_1352, from - i, base.field_1350);
        }
        return null;
    }

    /** The portal around (cx, cy, cz) lies mostly in free space. */
    private static boolean fits(class_3218 w, double cx, double cy, double cz) {
        // the center must be free; up to 3 of the 9 sample pairs around it may be blocked
        int free = 0, total = 0;
        // Samples three heights, one block apart, and at each height three offsets of 0.9 along x
        // and along z. When dxz is 0, both points fall in the center column.
        for (int dy = -1; dy <= 1; dy++) for (int dxz = -1; dxz <= 1; dxz++) {
            total++;
            class_2338 bp = class_2338.method_49637(cx + dxz * 0.9, cy + dy * 1.0, cz);
            class_2338 bp2 = class_2338.method_49637(cx, cy + dy * 1.0, cz + dxz * 0.9);
            // A pair counts as free only when both its x-offset and z-offset points are free. The
            // portal yaw is not used, so both horizontal axes are always checked.
            if (isFree(w, bp) && isFree(w, bp2)) free++;
        }
        // At least 6 of 9 pairs must be free. A wall touching one side at all three heights blocks
        // exactly 3 pairs and still fits; a fourth blocked pair rejects the spot.
        return isFree(w, class_2338.method_49637(cx, cy, cz)) && free >= total - 3;
    }

    private static boolean isFree(class_3218 w, class_2338 pos) {
        // A block counts as free when its collision shape is empty, so blocks without collision do
        // not count as obstacles.
        return w.method_8320(pos).method_26220(w, pos).method_1110();
    }

    public static void placePortal(class_3222 owner, int slot, class_3218 w, class_243 center, float yaw) {
        MinecraftServer server = owner.field_13995;
        // Clears the previous portal in this slot first, without effects, so the state holds at
        // most one portal per slot per owner.
        removePortal(server, owner.method_5667(), slot, false);

        PortalEntity e = new PortalEntity(PortalGunMod.PORTAL, w);
        e.method_23327(center.field_1352, center.field_1351, center.field_1350);
        e.setOwner(owner.method_5667());
        e.setSlot(slot);
        e.setPortalYaw(yaw);
        e.method_5847(yaw);
        w.method_8649(e);

        PortalGunState st = PortalGunState.get(server);
        PlayerData d = st.forPlayer(owner.method_5667());
        PortalRef ref = new PortalRef();
        // Stores the spawned entity's UUID and dimension id so removePortal can find and discard
        // it later.
        ref.uuid = e.method_5667();
        ref.dim = dimId(w);
        ref.x = center.field_1352; ref.y = center.field_1351; ref.z = center.field_1350;
        ref.yaw = yaw;
        d.set(slot, ref);
        st.method_80();

        fxOpen(w, center, yaw, slot);
    }

    public static void removePortal(MinecraftServer server, UUID owner, int slot, boolean effects) {
        PortalGunState st = PortalGunState.get(server);
        PlayerData d = st.forPlayer(owner);
        PortalRef ref = d.get(slot);
        // Nothing is stored for this slot, so there is nothing to remove and the state is left
        // untouched.
        if (ref == null) return;
        class_3218 w = world(server, ref.dim);
        if (w != null && ref.uuid != null) {
            // The entity lookup can return null, for example when the entity is no longer present
            // in that world. The reference is cleared either way.
            class_1297 e = w.method_14190(ref.uuid);
            if (e != null) e.method_31472();
            // Close effects play at the stored center, and only when the stored dimension still
            // resolves to a world.
            if (effects) fxClose(w, new class_243(ref.x, ref.y, ref.z));
        }
        // Cleared even when the dimension id no longer resolves, so a stale reference does not
        // stay in the slot.
        d.set(slot, null);
        st.method_80();
    }

    // ---------------------------------------------------------------- effects

    public static void fxOpen(class_3218 w, class_243 c, float yaw, int slot) {
        // Slot 1 plays the open sound at a higher pitch (1.18) than slot 0 (1.0).
        w.method_43128(null, c.field_1352, c.field_1351, c.field_1350, ModSounds.PORTAL_OPEN,
                class_3419.field_15248, 1.3f, slot == 0 ? 1.0f : 1.18f);
        w.method_43128(null, c.field_1352, c.field_1351, c.field_1350, ModSounds.GUN_CHARGE,
                class_3419.field_15248, 0.9f, 1.0f);
        w.method_14199(ModParticles.PORTAL_FLASH, c.field_1352, c.field_1351, c.field_1350, 1, 0, 0, 0, 0);
        class_243 n = yawNormal(yaw);
        // Rotating the normal (nx, 0, nz) to (nz, 0, -nx) gives a horizontal vector at right
        // angles to it. For yaw 0, the normal (0, 0, 1) gives u = (1, 0, 0).
        class_243 u = new class_243(n.field_1350, 0, -n.field_1352); // horizontal vector along the opening
        // 72 points, 5 degrees apart, on a ring of the portal's radius in the vertical plane through
        // u. The particle type depends on the slot.
        for (int i = 0; i < 72; i++) {
            // At a = 0 the point lies RADIUS along u at center height; at a = pi/2 it lies RADIUS
            // straight above the center.
            double a = i / 72.0 * Math.PI * 2.0;
            double px = c.field_1352 + u.field_1352 * Math.cos(a) * PortalEntity.RADIUS;
            double py = c.field_1351 + Math.sin(a) * PortalEntity.RADIUS;
            double pz = c.field_1350 + u.field_1350 * Math.cos(a) * PortalEntity.RADIUS;
            w.method_14199(slot == 0 ? ModParticles.PORTAL_SPARK : ModParticles.PORTAL_GOO,
                    px, py, pz, 2, 0.05, 0.05, 0.05, 0.05);
        }
    }

    public static void fxClose(class_3218 w, class_243 c) {
        w.method_43128(null, c.field_1352, c.field_1351, c.field_1350, ModSounds.PORTAL_CLOSE,
                class_3419.field_15248, 1.1f, 1.0f);
        w.method_14199(ModParticles.PORTAL_GOO, c.field_1352, c.field_1351, c.field_1350, 60, 0.6, 0.6, 0.6, 0.12);
    }

    public static void fxTeleport(class_3218 w, class_243 c) {
        // Effects center one block above the given position.
        w.method_14199(ModParticles.PORTAL_FLASH, c.field_1352, c.field_1351 + 1, c.field_1350, 1, 0, 0, 0, 0);
        w.method_14199(ModParticles.PORTAL_SPARK, c.field_1352, c.field_1351 + 1, c.field_1350, 45, 0.45, 0.8,
                0.45, 0.22);
    }

    // --------------------------------------------------------- teleportation

    /** Teleport with effects, also across dimensions; false if the dimension is unknown. */
    public static boolean teleportPlayer(class_3222 p, String dim, double x, double y, double z) {
        class_3218 w = world(p.field_13995, dim);
        if (w == null) {
            p.method_7353(class_2561.method_43471("portalgun.msg.nodim")
                    .method_27692(class_124.field_1061), false);
            return false;
        }
        // Clamps the target height to one above the world's minimum and two below its maximum. A y
        // of -200 in a world starting at -64 becomes -63.
        double sy = class_3532.method_15350(y, w.method_31607() + 1, w.method_31600() - 2);
        // Departure effects play in the player's current world before the move; arrival effects
        // play in the target world afterward.
        fxTeleport(p.method_51469(), p.method_19538());
        // Fall distance is reset before and after the move, so landing after the teleport deals no
        // damage from the earlier fall.
        p.field_6017 = 0.0f;
        p.method_14251(w, x, sy, z, p.method_36454(), p.method_36455());
        // Zeroes the player's velocity on arrival and marks it as changed.
        p.method_18799(class_243.field_1353);
        p.field_6037 = true;
        p.field_6017 = 0.0f;
        fxTeleport(w, new class_243(x, sy, z));
        w.method_43128(null, x, sy, z, ModSounds.PORTAL_TELEPORT, class_3419.field_15248, 1.0f, 1.05f);
        return true;
    }
}
