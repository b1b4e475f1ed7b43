/*
 * Sends GUI snapshots from the server to a player and receives the single ACTION packet through
 * which the GUI requests changes. openGui and sync both build a GuiState from the player's
 * PlayerData and send it, on OPEN_GUI or SYNC respectively; openGui also plays a sound at the
 * player. registerServer's receiver only decodes the request, then hands it to handle on the
 * server thread, where the gun check, coordinate checks and state changes happen. Every handled
 * request that does not return early ends with a fresh sync, so the client's view is replaced by
 * server state after each action.
 */
package com.jaltenix.portalgun.net;

import com.jaltenix.portalgun.PortalGunMod;
import com.jaltenix.portalgun.sound.ModSounds;
import com.jaltenix.portalgun.state.PlayerData;
import com.jaltenix.portalgun.state.PortalGunState;
import com.jaltenix.portalgun.state.PortalManager;
import com.jaltenix.portalgun.state.PortalRef;
import com.jaltenix.portalgun.state.SavedLocation;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

/**
 * The whole client->server surface of the mod. Every action arrives the same way: the server
 * re-checks that the player still holds a gun, validates the coordinates, mutates state, and replies
 * with a sync. The GUI has no authority of its own.
 */
public final class PortalNetworking {
    private PortalNetworking() {}

    /**
     * Channel ids: OPEN_GUI and SYNC go server to client with a GuiState payload, ACTION goes
     * client to server.
     */
    public static final class_2960 OPEN_GUI = PortalGunMod.id("open_gui");
    public static final class_2960 SYNC = PortalGunMod.id("sync");
    public static final class_2960 ACTION = PortalGunMod.id("action");

    // Action ids.
    public static final int ACT_TELEPORT = 0;     // teleport to the given position
    public static final int ACT_SAVE = 1;         // save the given position under a name
    public static final int ACT_DELETE = 2;       // delete a saved location (by index)
    public static final int ACT_OPEN_PORTAL = 3;  // open a slot (index 0=A, 1=B) at the given position
    public static final int ACT_CLEAR = 4;        // close the slot carried in `index` (0/1) or both (2)
    public static final int ACT_TP_PORTAL = 5;    // teleport in front of an open slot's portal (index 0=A,1=B)
    public static final int ACT_RENAME = 6;       // rename a saved location (index; name = new name)

    /** Build the snapshot the GUI needs for this player. */
    public static GuiState snapshot(class_3222 p) {
        PortalGunState st = PortalGunState.get(p.field_13995);
        PlayerData d = st.forPlayer(p.method_5667());
        GuiState g = new GuiState();
        // The snapshot gets its own list, but the SavedLocation objects in it are the same ones
        // held in PlayerData.
        g.saves.addAll(d.saves);
        g.next = d.next;
        PortalRef a = d.a, b = d.b;
        if (a != null) { g.hasA = true; g.dimA = a.dim; g.ax = a.x; g.ay = a.y; g.az = a.z; }
        if (b != null) { g.hasB = true; g.dimB = b.dim; g.bx = b.x; g.by = b.y; g.bz = b.z; }
        return g;
    }

    public static void openGui(class_3222 p) {
        class_2540 buf = PacketByteBufs.create();
        snapshot(p).write(buf);
        ServerPlayNetworking.send(p, OPEN_GUI, buf);
        p.method_51469().method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                ModSounds.UI_OPEN,
                class_3419.field_15248, 0.8f, 1.0f);
    }

    public static void sync(class_3222 p) {
        class_2540 buf = PacketByteBufs.create();
        snapshot(p).write(buf);
        ServerPlayNetworking.send(p, SYNC, buf);
    }

    public static void registerServer() {
        // Every action carries all fields in this fixed order (action, dim, name, x, y, z, index)
        // even when it ignores some, so the sender must write them identically.
        ServerPlayNetworking.registerGlobalReceiver(ACTION, (server, player, handler, buf, sender) -> {
            int action = buf.method_10816();
            String dim = buf.method_10800(128);
            String name = buf.method_10800(64);
            double x = buf.readDouble(), y = buf.readDouble(), z = buf.readDouble();
            int index = buf.method_10816();
            // Decoding happens in the receiver, but the work is queued onto the server thread so
            // state and the world are touched only there.
            server.execute(() -> handle(player, action, dim, name, x, y, z, index));
        });
    }

    /**
     * Either hand counts.
     */
    private static boolean holdsGun(class_3222 p) {
        return p.method_6047().method_31574(PortalGunMod.PORTAL_GUN)
                || p.method_6079().method_31574(PortalGunMod.PORTAL_GUN);
    }

    private static void handle(class_3222 p, int action, String dim, String name,
                               double x, double y, double z, int index) {
        // Re-verify on the server: the GUI only asks; it never decides.
        if (!holdsGun(p)) return;
        // NaN or infinite coordinates are rejected outright, with no reply sync.
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return;
        // Clamp to sane world bounds (vanilla's border is +-30M).
        x = class_3532.method_15350(x, -3.0E7, 3.0E7);
        y = class_3532.method_15350(y, -512, 1024);
        z = class_3532.method_15350(z, -3.0E7, 3.0E7);

        PortalGunState st = PortalGunState.get(p.field_13995);
        PlayerData d = st.forPlayer(p.method_5667());

        switch (action) {
            case ACT_TELEPORT -> PortalManager.teleportPlayer(p, dim, x, y, z);
            case ACT_TP_PORTAL -> {
                // Any index other than 1 selects slot A, e.g. index 7 gives slot 0.
                int slot = index == 1 ? 1 : 0;
                PortalRef r = d.get(slot);
                if (r == null) {
                    p.method_7353(class_2561.method_43471("portalgun.msg.noportal")
                            .method_27692(class_124.field_1061), true);
                    // Returning here skips the sync at the end.
                    return;
                } else {
                    // Lands 1.35 blocks out along the portal's facing direction and 1.45 below the
                    // stored portal y.
                    class_243 n = PortalManager.yawNormal(r.yaw);
                    PortalManager.teleportPlayer(p, r.dim,
                            r.x + n.field_1352 * 1.35, r.y - 1.45, r.z + n.field_1350 * 1.35);
                }
            }
            case ACT_SAVE -> {
                // A full list rejects the save and returns without a sync.
                if (d.saves.size() >= PortalManager.MAX_SAVES) {
                    p.method_7353(class_2561.method_43471("portalgun.msg.full")
                            .method_27692(class_124.field_1061), false);
                    return;
                }
                // A blank name falls back to the clamped coordinates rounded, e.g. 12.6, 64.0,
                // -3.2 gives "13 64 -3".
                String n = name.isBlank()
                        ? String.format("%.0f %.0f %.0f", x, y, z)
                        : name.trim();
                d.saves.add(new SavedLocation(n, dim, x, y, z));
                st.method_80();
                p.method_7353(class_2561.method_43469("portalgun.msg.saved", n)
                        .method_27692(class_124.field_1060), true);
            }
            case ACT_DELETE -> {
                // An out-of-range index is ignored, but the request still falls through to the
                // sync.
                if (index >= 0 && index < d.saves.size()) {
                    d.saves.remove(index);
                    st.method_80();
                }
            }
            case ACT_OPEN_PORTAL -> {
                int slot = index == 1 ? 1 : 0;
                class_3218 w = PortalManager.world(p.field_13995, dim);
                // An unknown dimension id ends the request without a sync.
                if (w == null) return;
                // Keeps the portal inside the target world's vertical range with a margin of 2 at
                // the bottom and 3 at the top.
                double sy = class_3532.method_15350(y, w.method_31607() + 2, w.method_31600() - 3);
                // Fetches the chunk containing the point before placing; floor then >> 4 gives
                // chunk coordinates, e.g. x = -1.5 floors to -2 and shifts to chunk -1.
                w.method_8497(class_3532.method_15357(x) >> 4, class_3532.method_15357(z) >> 4);
                // Face the portal back toward the player (yaw + 180).
                float yaw = class_3532.method_15393(p.method_36454() + 180.0f);
                PortalManager.placePortal(p, slot, w, new class_243(x, sy, z), yaw);
                // The next slot is the other one: opening A (0) sets next to 1, opening B sets it
                // to 0.
                d.next = 1 - slot;
                st.method_80();
                p.method_7353(slot == 0
                        ? class_2561.method_43471("portalgun.msg.opened_a")
                                .method_27692(class_124.field_1060)
                        : class_2561.method_43471("portalgun.msg.opened_b")
                                .method_27692(class_124.field_1075), true);
            }
            case ACT_CLEAR -> {
                // Index 2 clears both slots; any other value outside 0..2 clears none, yet still
                // resets next and reports cleared.
                if (index == 0 || index == 2) PortalManager.removePortal(p.field_13995, p.method_5667(), 0, true);
                if (index == 1 || index == 2) PortalManager.removePortal(p.field_13995, p.method_5667(), 1, true);
                d.next = 0;
                st.method_80();
                p.method_7353(class_2561.method_43471("portalgun.msg.cleared")
                        .method_27692(class_124.field_1054), true);
            }
            case ACT_RENAME -> {
                if (index >= 0 && index < d.saves.size() && !name.isBlank()) {
                    d.saves.get(index).name = name.trim();
                    st.method_80();
                }
            }
            // Unknown action ids change nothing but still trigger the sync below.
            default -> { }
        }
        sync(p);
    }
}
