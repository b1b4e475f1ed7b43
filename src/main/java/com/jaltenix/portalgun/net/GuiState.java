/*
 * Carries one player's saved locations, both portal slots and the next-slot index from server to
 * client as a single packet payload. write and read must stay mirrored field for field: a count,
 * then per save a name (up to 64 chars), a dimension (up to 128) and three doubles, then for each
 * slot a presence flag followed by its dimension and coordinates only when the flag is true, and
 * finally next. Changing the order or limits on one side without the other desynchronizes the
 * stream.
 */
package com.jaltenix.portalgun.net;

import com.jaltenix.portalgun.state.SavedLocation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;

/** Everything the client GUI needs to render, in one snapshot. */
public class GuiState {
    public final List<SavedLocation> saves = new ArrayList<>();
    public boolean hasA, hasB;
    /**
     * Both stay "" when the matching flag is false, on the writing side and after read.
     */
    public String dimA = "", dimB = "";
    public double ax, ay, az, bx, by, bz;
    public int next;

    public void write(class_2540 buf) {
        buf.method_10804(saves.size());
        for (SavedLocation s : saves) {
            // A null name is sent as "?", so the client receives that text instead of null.
            buf.method_10788(s.name == null ? "?" : s.name, 64);
            buf.method_10788(s.dim, 128);
            buf.writeDouble(s.x);
            buf.writeDouble(s.y);
            buf.writeDouble(s.z);
        }
        buf.writeBoolean(hasA);
        if (hasA) {
            buf.method_10788(dimA, 128);
            buf.writeDouble(ax);
            buf.writeDouble(ay);
            buf.writeDouble(az);
        }
        buf.writeBoolean(hasB);
        if (hasB) {
            buf.method_10788(dimB, 128);
            buf.writeDouble(bx);
            buf.writeDouble(by);
            buf.writeDouble(bz);
        }
        buf.method_10804(next);
    }

    /**
     * Reads in exactly the order write produced; an absent slot leaves its coordinates at 0 and
     * its dimension at "".
     */
    public static GuiState read(class_2540 buf) {
        GuiState g = new GuiState();
        int n = buf.method_10816();
        for (int i = 0; i < n; i++) {
            String name = buf.method_10800(64);
            String dim = buf.method_10800(128);
            double x = buf.readDouble();
            double y = buf.readDouble();
            double z = buf.readDouble();
            g.saves.add(new SavedLocation(name, dim, x, y, z));
        }
        g.hasA = buf.readBoolean();
        if (g.hasA) {
            g.dimA = buf.method_10800(128);
            g.ax = buf.readDouble();
            g.ay = buf.readDouble();
            g.az = buf.readDouble();
        }
        g.hasB = buf.readBoolean();
        if (g.hasB) {
            g.dimB = buf.method_10800(128);
            g.bx = buf.readDouble();
            g.by = buf.readDouble();
            g.bz = buf.readDouble();
        }
        g.next = buf.method_10816();
        return g;
    }
}
