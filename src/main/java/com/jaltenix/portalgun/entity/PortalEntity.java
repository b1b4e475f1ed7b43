package com.jaltenix.portalgun.entity;

import com.jaltenix.portalgun.particle.ModParticles;
import com.jaltenix.portalgun.sound.ModSounds;
import com.jaltenix.portalgun.state.PlayerData;
import com.jaltenix.portalgun.state.PortalGunState;
import com.jaltenix.portalgun.state.PortalManager;
import com.jaltenix.portalgun.state.PortalRef;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.server.MinecraftServer;

/**
 * A placed portal surface. Its peer is looked up through the owner's saved {@link PortalRef}s
 * ({@code linkedDim}/{@code linkedUuid}), so each end teleports toward the other, in the same
 * dimension or across dimensions.
 *
 * <p>The portal's plane is vertical: its facing is just a horizontal yaw ({@code pyaw}), so the
 * normal and the entry test are derived from it on demand.
 *
 * <p>On the server the tick re-pairs with the saved state and teleports nearby players; on the
 * client it spawns an idle particle swirl around the rim.
 */
public class PortalEntity extends class_1297 {

    /**
     * Slot and facing yaw are tracked data, so the client has them for particle colour and ring
     * orientation; link and owner fields stay server-only.
     */
    private static final class_2940<Byte> SLOT = class_2945.method_12791(PortalEntity.class, class_2943.field_13319);
    private static final class_2940<Float> P_YAW = class_2945.method_12791(PortalEntity.class, class_2943.field_13320);

    /** Portal radius in world units. */
    public static final double RADIUS = 1.5;

    /** Per-player world time until which they can't be teleported again. */
    private static final Map<UUID, Long> TP_COOLDOWN = new HashMap<>();

    private UUID ownerUuid;
    /** Peer's entity UUID and its dimension, refreshed from the saved state. */
    private UUID linkedUuid;
    /**
     * Empty means no peer; handleTeleports checks this field, not linkedUuid.
     */
    private String linkedDim = "";
    /** Peer's last known position and yaw, used when the peer entity can't be found. */
    private double lx, ly, lz;
    private float linkedYaw;

    public PortalEntity(class_1299<PortalEntity> type, class_1937 world) {
        super(type, world);
        // Zero velocity is set every tick as well, so the portal stays where it was placed.
        this.field_5960 = true;
        this.method_5875(true);
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(SLOT, (byte) 0);
        this.field_6011.method_12784(P_YAW, 0f);
    }

    public int getSlot() {
        return this.field_6011.method_12789(SLOT);
    }

    public void setSlot(int slot) {
        // Only 0 and 1 are expected: refreshLink finds the peer in slot 1 - getSlot().
        this.field_6011.method_12778(SLOT, (byte) slot);
    }

    public float getPortalYaw() {
        return this.field_6011.method_12789(P_YAW);
    }

    public void setPortalYaw(float yaw) {
        // The tracked value is normalised by method_15393, while the entity rotation gets the yaw
        // as given.
        this.field_6011.method_12778(P_YAW, class_3532.method_15393(yaw));
        this.method_36456(yaw);
    }

    public void setOwner(UUID id) {
        this.ownerUuid = id;
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public boolean isLinked() {
        return linkedUuid != null || !linkedDim.isEmpty();
    }

    /** Horizontal outward normal this portal faces, derived from its yaw. */
    public class_243 normal() {
        return PortalManager.yawNormal(getPortalYaw());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // Missing "slot" or "pyaw" keys read as 0. The link isn't saved; the first refreshLink
        // after loading restores it from the portal state.
        if (nbt.method_25928("owner")) ownerUuid = nbt.method_25926("owner");
        setSlot(nbt.method_10550("slot"));
        setPortalYaw(nbt.method_10583("pyaw"));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) nbt.method_25927("owner", ownerUuid);
        nbt.method_10569("slot", getSlot());
        nbt.method_10548("pyaw", getPortalYaw());
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    @Override
    public boolean method_5679(class_1282 source) {
        return true;
    }

    @Override
    public boolean method_5822() {
        return false;
    }

    @Override
    public class_238 method_5830() {
        // A fixed 2.2 half-size box around the centre, wider than the 1.5 radius disc.
        return new class_238(method_23317() - 2.2, method_23318() - 2.2, method_23321() - 2.2,
                method_23317() + 2.2, method_23318() + 2.2, method_23321() + 2.2);
    }

    @Override
    public boolean method_5640(double distance) {
        // Compared against a squared distance: 160 blocks.
        return distance < 160.0 * 160.0;
    }

    @Override
    public boolean method_5659() {
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_18799(class_243.field_1353);

        if (method_37908().field_9236) {
            clientEffects();
            return;
        }

        // Age 0 also matches, so a new or reloaded portal pairs on its first tick.
        if (field_6012 % 20 == 0) {
            // Re-pair with the saved state each second; drops this portal if it's no longer recorded.
            if (!refreshLink()) return;
        }

        if (field_6012 % 70 == 5) {
            // Slot 0 plays at pitch 0.9, slot 1 at 1.05.
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), ModSounds.PORTAL_AMBIENT,
                    class_3419.field_15256, 0.35f, 0.9f + (getSlot() == 0 ? 0.0f : 0.15f));
        }

        handleTeleports();
    }

    /** @return false if this portal is no longer in the saved state and was discarded. */
    private boolean refreshLink() {
        MinecraftServer server = method_5682();
        // With no server or no owner the portal is kept as is rather than discarded.
        if (server == null || ownerUuid == null) return true;
        PortalGunState st = PortalGunState.get(server);
        PlayerData d = st.players.get(ownerUuid);
        if (d == null) {
            method_31472();
            return false;
        }
        PortalRef self = d.get(getSlot());
        // Firing a new portal into this slot records a different uuid, so the old entity removes
        // itself here.
        if (self == null || self.uuid == null || !self.uuid.equals(method_5667())) {
            method_31472();
            return false;
        }
        PortalRef other = d.get(1 - getSlot());
        if (other == null) {
            linkedUuid = null;
            linkedDim = "";
        } else {
            linkedUuid = other.uuid;
            linkedDim = other.dim;
            lx = other.x;
            ly = other.y;
            lz = other.z;
            linkedYaw = other.yaw;
        }
        return true;
    }

    /** Teleport any player standing in this portal's volume out the other end. */
    private void handleTeleports() {
        if (linkedDim.isEmpty()) return;
        class_243 c = method_19538();
        class_238 box = new class_238(c.field_1352 - 2.4, c.field_1351 - 2.4, c.field_1350 - 2.4,
                c.field_1352 + 2.4, c.field_1351 + 2.4, c.field_1350 + 2.4);
        // The 2.4 half-size query box only narrows the search; the plane and disc test below
        // decides.
        List<class_1657> players = method_37908().method_8390(class_1657.class, box, p -> !p.method_7325());
        if (players.isEmpty()) return;

        class_243 n = normal();
        // For n = (nx, 0, nz) this is (nz, 0, -nx), horizontal and perpendicular to n.
        class_243 u = new class_243(n.field_1350, 0, -n.field_1352); // along the portal plane
        long now = method_37908().method_8510();
        for (class_1657 p : players) {
            if (!(p instanceof class_3222 sp)) continue;
            Long until = TP_COOLDOWN.get(p.method_5667());
            if (until != null && until > now) continue;

            // Body-center test: near the plane (along ~0.8), inside the disc (side), and vertically.
            class_243 body = p.method_19538().method_1031(0, p.method_17682() * 0.5, 0);
            class_243 d = body.method_1020(c);
            double along = d.method_1026(n);
            double side = d.method_1026(u);
            if (Math.abs(along) > 0.8 || Math.abs(side) > 1.35 || Math.abs(d.field_1351) > 1.4) continue;

            // 40 ticks, so a player who lands inside a portal's volume isn't teleported again in
            // that window.
            TP_COOLDOWN.put(p.method_5667(), now + 40);
            doTeleport(sp);
        }
        if (TP_COOLDOWN.size() > 128) TP_COOLDOWN.entrySet().removeIf(e -> e.getValue() < now);
    }

    private void doTeleport(class_3222 player) {
        MinecraftServer server = method_5682();
        if (server == null) return;
        class_3218 target = PortalManager.world(server, linkedDim);
        if (target == null) return;

        // Last saved position and yaw; used as is when the peer entity isn't found.
        double tx = lx, ty = ly, tz = lz;
        float tyaw = linkedYaw;
        if (linkedUuid != null) {
            // Load the peer's chunk so its entity can be looked up for its exact position.
            target.method_8497(class_3532.method_15357(lx) >> 4, class_3532.method_15357(lz) >> 4);
            class_1297 e = target.method_14190(linkedUuid);
            if (e instanceof PortalEntity pe) {
                tx = pe.method_23317();
                ty = pe.method_23318();
                tz = pe.method_23321();
                tyaw = pe.getPortalYaw();
            }
        }

        class_243 tn = PortalManager.yawNormal(tyaw);
        // 1.35 out along the exit normal is beyond the 0.8 plane band. With dy at -1.45, a 1.8
        // tall player's centre is 0.55 below, so the exit doesn't pick them up.
        double dx = tx + tn.field_1352 * 1.35;
        double dy = ty - 1.45; // drop to the portal's base
        double dz = tz + tn.field_1350 * 1.35;
        PortalManager.fxTeleport((class_3218) method_37908(), player.method_19538());
        // Fall distance is cleared before and after the move, so no fall damage carries over.
        player.field_6017 = 0;
        player.method_14251(target, dx, dy, dz, tyaw, player.method_36455());
        player.method_18799(class_243.field_1353);
        player.field_6037 = true;
        player.field_6017 = 0;
        PortalManager.fxTeleport(target, new class_243(dx, dy, dz));
        target.method_43128(null, dx, dy, dz, ModSounds.PORTAL_TELEPORT, class_3419.field_15248, 1.0f, 1.0f);
    }

    private void clientEffects() {
        class_1937 w = method_37908();
        class_243 n = normal();
        class_243 u = new class_243(n.field_1350, 0, -n.field_1352);
        boolean green = getSlot() == 0;
        // Two particles on the rim every tick, plus an occasional one drifting back into the surface.
        for (int i = 0; i < 2; i++) {
            double a = w.field_9229.method_43058() * Math.PI * 2;
            // Between 0.93 and 1.03 of RADIUS: about 1.40 to 1.55.
            double r = RADIUS * (0.93 + w.field_9229.method_43058() * 0.1);
            // Cos runs along the plane direction u and sin runs vertically, so the ring lies in
            // the portal's plane.
            double px = method_23317() + u.field_1352 * Math.cos(a) * r;
            double py = method_23318() + Math.sin(a) * r;
            double pz = method_23321() + u.field_1350 * Math.cos(a) * r;
            double sp = 0.02;
            w.method_8406(green ? ModParticles.PORTAL_SPARK : ModParticles.PORTAL_GOO,
                    px, py, pz,
                    (w.field_9229.method_43058() - 0.5) * sp + n.field_1352 * 0.01,
                    (w.field_9229.method_43058() - 0.5) * sp + 0.015,
                    (w.field_9229.method_43058() - 0.5) * sp + n.field_1350 * 0.01);
        }
        if (w.field_9229.method_43048(2) == 0) {
            double a = w.field_9229.method_43058() * Math.PI * 2;
            double r = w.field_9229.method_43058() * RADIUS * 0.85;
            // Starts 0.35 in front of the surface and drifts back toward it at 0.05 per tick.
            double px = method_23317() + u.field_1352 * Math.cos(a) * r + n.field_1352 * 0.35;
            double py = method_23318() + Math.sin(a) * r;
            double pz = method_23321() + u.field_1350 * Math.cos(a) * r + n.field_1350 * 0.35;
            w.method_8406(ModParticles.PORTAL_GOO, px, py, pz, -n.field_1352 * 0.05, 0, -n.field_1350 * 0.05);
        }
    }
}
