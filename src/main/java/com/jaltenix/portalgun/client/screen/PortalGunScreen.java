/*
 * Builds a fixed 288x224 panel centred on screen, with coordinate and name fields, a dimension
 * toggle and action buttons on the left, and a scrollable six-row list of saved locations on the
 * right. Every server action goes out through send() as one packet. The screen never edits saves
 * itself; it shows the GuiState it was built with or last given through applyState, and keeps
 * selection and scroll within that list. Load copies a selected entry into the fields, and
 * teleport, save and portal actions read their target from those fields. Widgets are created in
 * init, and the render pass draws the panel art beneath them.
 */
package com.jaltenix.portalgun.client.screen;

import com.jaltenix.portalgun.PortalGunMod;
import com.jaltenix.portalgun.net.GuiState;
import com.jaltenix.portalgun.net.PortalNetworking;
import com.jaltenix.portalgun.state.PortalManager;
import com.jaltenix.portalgun.state.SavedLocation;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_437;

/** The tactical-terminal GUI: target coordinates, saved-location list, and action buttons.
 *  Actions are sent to the server via {@link PortalNetworking}. */
public class PortalGunScreen extends class_437 {
    private static final class_2960 PANEL = PortalGunMod.id("textures/gui/portal_gun_gui.png");
    private static final class_2960 ICON_TELEPORT = PortalGunMod.id("textures/gui/rm_teleport.png");
    private static final class_2960 ICON_SAVE = PortalGunMod.id("textures/gui/rm_save.png");
    private static final class_2960 ICON_COORDS = PortalGunMod.id("textures/gui/rm_coords.png");
    private static final class_2960 ICON_PORTALS = PortalGunMod.id("textures/gui/rm_portals.png");
    private static final class_2960 ICON_DELETE = PortalGunMod.id("textures/gui/rm_delete.png");
    private static final class_2960 ICON_SAVES = PortalGunMod.id("textures/gui/rm_saves.png");

    private static final int W = 288, H = 224, TEX_W = 512, TEX_H = 256;

    private static final int NEON = 0xFF5CF08A, NEON_DIM = 0xFF2E8F52;
    private static final int CYAN = 0xFF5AD8F0, AMBER = 0xFFF0C24A, RED = 0xFFF06A6A;
    private static final int TEXT = 0xFFCBFFDA, TEXT_DIM = 0xFF6FA982;

    private static final String[] DIMS =
            {"minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"};
    private static final int ROWS = 6, ROW_H = 18;

    /**
     * Holds the last state received. applyState replaces it as a whole, and every draw and input
     * method reads it.
     */
    private GuiState state;
    private int left, top;
    /**
     * Accumulates frame delta and is never reset.
     */
    private float anim; // for the scan line and the status LED

    private class_342 fieldX, fieldY, fieldZ, fieldName;
    private NeonButton btnDim, btnTeleport, btnSave, btnHere, btnPortalA, btnPortalB,
            btnLoad, btnDelete, btnClear, btnClose;

    /**
     * Index into DIMS for the target dimension, from 0 to 2.
     */
    private int dimIndex = 0;
    /**
     * Absolute index into state.saves, not relative to scroll, or -1 when nothing is selected.
     */
    private int selected = -1;
    /**
     * Index of the saves entry shown in the list's top row, kept within 0..max(0, size - ROWS).
     */
    private int scroll = 0;

    public PortalGunScreen(GuiState state) {
        super(class_2561.method_43471("portalgun.gui.title"));
        this.state = state;
    }

    /** Replaces the displayed state, keeping selection and scroll in range. */
    public void applyState(GuiState s) {
        this.state = s;
        // A list that has become empty gives size - 1 = -1, which also clears the selection.
        if (selected >= s.saves.size()) selected = s.saves.size() - 1;
        clampScroll();
    }

    private void clampScroll() {
        // With 10 saves the list can scroll to 4, so entries 4 to 9 form the last visible page.
        // With 6 or fewer saves it stays at 0.
        int max = Math.max(0, state.saves.size() - ROWS);
        scroll = class_3532.method_15340(scroll, 0, max);
    }

    @Override
    public boolean method_25421() {
        return false; // does not pause the game
    }

    @Override
    protected void method_25426() {
        this.left = (field_22789 - W) / 2;
        this.top = (field_22790 - H) / 2;
        int cx = left + 10;
        int colW = 128;

        // Pre-select the current dimension.
        if (field_22787 != null && field_22787.field_1724 != null) {
            dimIndex = indexOfDim(field_22787.field_1724.method_37908().method_27983().method_29177().toString());
        }

        // These positions must match drawFieldFrames, which paints the frames behind the fields at
        // the same x, y and width.
        fieldX = numberField(cx + 21, top + 44, colW - 26);
        fieldY = numberField(cx + 21, top + 62, colW - 26);
        fieldZ = numberField(cx + 21, top + 80, colW - 26);
        // The name field holds at most 32 characters and sits inside the wider frame drawn at cx,
        // top + 118.
        fieldName = new class_342(field_22793, cx + 5, top + 120, colW - 10, 12, class_2561.method_43473());
        fieldName.method_1858(false);
        fieldName.method_1880(32);
        fieldName.method_1868(TEXT);
        method_37063(fieldName);
        // This runs before btnDim exists, which is why fillHere checks btnDim for null. The button
        // then takes its label from the dimIndex that fillHere just set.
        fillHere(); // populate coords from the player's position

        btnDim = add(new NeonButton(cx, top + 98, colW, 16, dimLabel(), CYAN, () -> {
            // Cycles overworld, nether, end and back again; from 2, (2 + 1) % 3 = 0.
            dimIndex = (dimIndex + 1) % DIMS.length;
            btnDim.method_25355(dimLabel());
        }));
        btnTeleport = add(new NeonButton(cx, top + 138, colW, 18,
                class_2561.method_43471("portalgun.gui.teleport"), NEON, this::doTeleport).icon(ICON_TELEPORT));
        btnSave = add(new NeonButton(cx, top + 160, 62, 16,
                class_2561.method_43471("portalgun.gui.save"), AMBER, this::doSave).icon(ICON_SAVE));
        btnHere = add(new NeonButton(cx + 66, top + 160, 62, 16,
                class_2561.method_43471("portalgun.gui.here"), AMBER, this::fillHere).icon(ICON_COORDS));
        btnPortalA = add(new NeonButton(cx, top + 180, 62, 16,
                class_2561.method_43471("portalgun.gui.portal_a"), NEON, () -> doOpenPortal(0)));
        btnPortalB = add(new NeonButton(cx + 66, top + 180, 62, 16,
                class_2561.method_43471("portalgun.gui.portal_b"), CYAN, () -> doOpenPortal(1)));

        int rx = left + 150;
        btnLoad = add(new NeonButton(rx, top + 154, 62, 16,
                class_2561.method_43471("portalgun.gui.load"), NEON, this::doLoad).icon(ICON_SAVES));
        btnDelete = add(new NeonButton(rx + 66, top + 154, 62, 16,
                class_2561.method_43471("portalgun.gui.delete"), RED, this::doDelete).icon(ICON_DELETE));
        btnClear = add(new NeonButton(rx, top + 174, colW, 16,
                class_2561.method_43471("portalgun.gui.clear"), RED,
                () -> send(PortalNetworking.ACT_CLEAR, "", "", 0, 0, 0, 2)).icon(ICON_PORTALS));
        btnClose = add(new NeonButton(left + W - 26, top + 8, 16, 16, class_2561.method_43470("X"),
                RED, this::method_25419));

        clampScroll();
    }

    // ---------- widget helpers ----------

    private class_342 numberField(int x, int y, int w) {
        // Each number field is inset 5 pixels right and 2 down inside its 16-pixel frame and holds
        // at most 12 characters.
        class_342 f = new class_342(field_22793, x + 5, y + 2, w - 10, 12, class_2561.method_43473());
        f.method_1858(false);
        f.method_1880(12);
        f.method_1868(TEXT);
        method_37063(f);
        return f;
    }

    /**
     * Generic, so callers keep the concrete button type when assigning to fields such as btnDim.
     */
    private <T extends NeonButton> T add(T b) {
        method_37063(b);
        return b;
    }

    private static int indexOfDim(String dim) {
        for (int i = 0; i < DIMS.length; i++) if (DIMS[i].equals(dim)) return i;
        return 0; // default: overworld
    }

    private class_2561 dimLabel() {
        String key = switch (dimIndex) {
            case 1 -> "portalgun.dim.nether";
            case 2 -> "portalgun.dim.end";
            default -> "portalgun.dim.overworld";
        };
        return class_2561.method_43469("portalgun.gui.dimension", class_2561.method_43471(key));
    }

    private void fillHere() {
        // Does nothing without a client player. String.format uses the default locale, so a
        // decimal comma may appear in the fields; parse turns it back into a dot.
        if (field_22787 == null || field_22787.field_1724 == null) return;
        fieldX.method_1852(String.format("%.1f", field_22787.field_1724.method_23317()));
        fieldY.method_1852(String.format("%.1f", field_22787.field_1724.method_23318()));
        fieldZ.method_1852(String.format("%.1f", field_22787.field_1724.method_23321()));
        dimIndex = indexOfDim(field_22787.field_1724.method_37908().method_27983().method_29177().toString());
        if (btnDim != null) btnDim.method_25355(dimLabel());
    }

    private double parse(class_342 f, double fallback) {
        try {
            // Blank or malformed text yields the fallback rather than an error. "12,5" reads as
            // 12.5, while "" or "abc" gives the fallback.
            String s = f.method_1882().trim().replace(',', '.');
            return s.isEmpty() ? fallback : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---------- actions ----------

    private void doTeleport() {
        // Empty or invalid fields fall back to X 0, Y 64 and Z 0; doSave and doOpenPortal use the
        // same defaults.
        send(PortalNetworking.ACT_TELEPORT, DIMS[dimIndex], "",
                parse(fieldX, 0), parse(fieldY, 64), parse(fieldZ, 0), 0);
        method_25419(); // close the GUI: the player is arriving somewhere new
    }

    private void doSave() {
        send(PortalNetworking.ACT_SAVE, DIMS[dimIndex], fieldName.method_1882(),
                parse(fieldX, 0), parse(fieldY, 64), parse(fieldZ, 0), 0);
        // Only the name is cleared, so the coordinates stay in place for the next action.
        fieldName.method_1852("");
    }

    private void doOpenPortal(int which) {
        // which travels in the index slot: 0 from the Portal A button and 1 from Portal B.
        send(PortalNetworking.ACT_OPEN_PORTAL, DIMS[dimIndex], "",
                parse(fieldX, 0), parse(fieldY, 64), parse(fieldZ, 0), which);
    }

    private void doLoad() {
        // Guards against a selection that no longer matches the list. applyState only lowers
        // selected to the last index.
        if (selected < 0 || selected >= state.saves.size()) return;
        SavedLocation s = state.saves.get(selected);
        fieldX.method_1852(String.format("%.1f", s.x));
        fieldY.method_1852(String.format("%.1f", s.y));
        fieldZ.method_1852(String.format("%.1f", s.z));
        fieldName.method_1852(s.name);
        dimIndex = indexOfDim(s.dim);
        btnDim.method_25355(dimLabel());
    }

    private void doDelete() {
        if (selected < 0 || selected >= state.saves.size()) return;
        // Sends the list index as last received. The entry leaves the list only when a new state
        // arrives through applyState.
        send(PortalNetworking.ACT_DELETE, "", "", 0, 0, 0, selected);
        selected = -1;
    }

    /**
     * Writes, in this order, the action code, the dimension string (up to 128), the name (up to
     * 64, with null sent as empty), X, Y, Z and the index. The receiver of PortalNetworking.ACTION
     * must read them back in the same order.
     */
    private void send(int action, String dim, String name, double x, double y, double z, int index) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(action);
        buf.method_10788(dim, 128);
        buf.method_10788(name == null ? "" : name, 64);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.method_10804(index);
        ClientPlayNetworking.send(PortalNetworking.ACTION, buf);
    }

    // ---------- input ----------

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Must match the row geometry in drawList. A click at ly + 40 falls in row 40 / 18 = 2,
        // which is entry scroll + 2.
        int lx = left + 150, ly = top + 42, lw = 124; // 6 rows x18 = 108px
        if (mouseX >= lx && mouseX < lx + lw && mouseY >= ly && mouseY < ly + ROWS * ROW_H) {
            int row = (int) ((mouseY - ly) / ROW_H);
            int idx = scroll + row;
            if (idx >= 0 && idx < state.saves.size()) {
                // Clicking the selected row again deselects it; right-click loads it into the fields.
                selected = (selected == idx) ? -1 : idx;
                // Right-clicking a row that is already selected deselects it first, so nothing is
                // loaded in that case.
                if (button == 1 && selected >= 0) doLoad();
                return true;
            }
        }
        // Clicks outside the rows, or on rows below the last entry, reach the widgets instead.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Slightly larger than the row area, so the list frame and the scroll bar also take the
        // wheel.
        int lx = left + 148, ly = top + 40;
        if (mouseX >= lx && mouseX < lx + 132 && mouseY >= ly && mouseY < ly + ROWS * ROW_H + 4) {
            // Moves one row per wheel event regardless of its size; a positive amount moves toward
            // the top.
            scroll -= (int) Math.signum(amount);
            clampScroll();
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // ENTER fires the teleport when the name field is not focused.
        if ((keyCode == 257 || keyCode == 335) && !fieldName.method_25370()) {
            doTeleport();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    // ---------- rendering ----------

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        anim += delta;
        // Order matters: background first, then the panel texture, then the custom overlays, and
        // the widgets last through super so the fields and buttons sit on top of their frames.
        method_25420(ctx);
        ctx.method_25290(PANEL, left, top, 0, 0, W, H, TEX_W, TEX_H);

        drawHeader(ctx);
        drawLabels(ctx);
        drawFieldFrames(ctx);
        drawList(ctx, mouseX, mouseY);
        drawStatusBar(ctx);
        drawScanline(ctx);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    private void drawHeader(class_332 ctx) {
        ctx.method_27535(field_22793, class_2561.method_43471("portalgun.gui.title"), left + 12, top + 12, NEON);
        String ver = "v3.7 // C-137";
        // Placed 8 pixels after the title's measured width, so it follows the title whatever the
        // translated title's length.
        ctx.method_27535(field_22793, class_2561.method_43470(ver),
                left + 12 + field_22793.method_27525(class_2561.method_43471("portalgun.gui.title")) + 8,
                top + 12, TEXT_DIM);
        // blinking status LED
        boolean blink = ((int) (anim / 12)) % 2 == 0;
        // Toggles every 12 units of accumulated delta: lit while anim is from 0 to under 12, dim
        // from 12 to under 24.
        ctx.method_25294(left + W - 46, top + 13, left + W - 40, top + 19, blink ? NEON : NEON_DIM);
    }

    private void drawLabels(class_332 ctx) {
        int cx = left + 10;
        ctx.method_27535(field_22793, class_2561.method_43471("portalgun.gui.target"), cx, top + 32, NEON_DIM);
        ctx.method_27535(field_22793, class_2561.method_43470("X"), cx + 6, top + 48, NEON);
        ctx.method_27535(field_22793, class_2561.method_43470("Y"), cx + 6, top + 66, NEON);
        ctx.method_27535(field_22793, class_2561.method_43470("Z"), cx + 6, top + 84, NEON);
        ctx.method_27535(field_22793, class_2561.method_43471("portalgun.gui.name"), cx, top + 110, NEON_DIM);

        int rx = left + 150;
        // The cap is only shown next to the count; the server enforces it.
        class_2561 head = class_2561.method_43469("portalgun.gui.points", state.saves.size(), PortalManager.MAX_SAVES);
        ctx.method_27535(field_22793, head, rx, top + 32, NEON_DIM);
    }

    private void drawFieldFrames(class_332 ctx) {
        int cx = left + 10, colW = 128;
        frame(ctx, cx + 21, top + 44, colW - 26, 16, fieldX.method_25370() ? NEON : NEON_DIM);
        frame(ctx, cx + 21, top + 62, colW - 26, 16, fieldY.method_25370() ? NEON : NEON_DIM);
        frame(ctx, cx + 21, top + 80, colW - 26, 16, fieldZ.method_25370() ? NEON : NEON_DIM);
        frame(ctx, cx, top + 118, colW, 16, fieldName.method_25370() ? NEON : NEON_DIM);
    }

    private void frame(class_332 ctx, int x, int y, int w, int h, int color) {
        // Draws a translucent fill, then four one-pixel edges inside the w by h box.
        ctx.method_25294(x, y, x + w, y + h, 0xA0020806);
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y, x + 1, y + h, color);
        ctx.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    private void drawList(class_332 ctx, int mouseX, int mouseY) {
        int lx = left + 150, ly = top + 42, lw = 124, lh = ROWS * ROW_H;
        // The background is 4 pixels wider than the rows to leave room for the scroll bar at lx +
        // lw + 1.
        ctx.method_25294(lx, ly, lx + lw + 4, ly + lh, 0xA0020806);
        frame(ctx, lx - 1, ly - 1, lw + 6, lh + 2, NEON_DIM);

        if (state.saves.isEmpty()) {
            ctx.method_27535(field_22793, class_2561.method_43471("portalgun.gui.empty"),
                    lx + 6, ly + lh / 2 - 4, TEXT_DIM);
        }
        for (int i = 0; i < ROWS; i++) {
            int idx = scroll + i;
            // Stops early on a short last page, so fewer than ROWS rows are drawn.
            if (idx >= state.saves.size()) break;
            int ry = ly + i * ROW_H;
            boolean hov = mouseX >= lx && mouseX < lx + lw && mouseY >= ry && mouseY < ry + ROW_H;
            if (idx == selected) {
                ctx.method_25294(lx, ry, lx + lw, ry + ROW_H, 0x4028D070);
                ctx.method_25294(lx, ry, lx + 2, ry + ROW_H, NEON);
            } else if (hov) {
                ctx.method_25294(lx, ry, lx + lw, ry + ROW_H, 0x2018A050);
            }
            SavedLocation s = state.saves.get(idx);
            String name = field_22793.method_27523(
                    s.name == null ? "?" : s.name, lw - 12);
            ctx.method_27535(field_22793, class_2561.method_43470(name), lx + 5, ry + 2, idx == selected ? 0xFFFFFFFF : TEXT);
            // The cast truncates toward zero, so -3.7 shows as -3 and 64.9 as 64.
            String coords = String.format("%d %d %d", (int) s.x, (int) s.y, (int) s.z);
            ctx.method_27535(field_22793, class_2561.method_43470(coords), lx + 5, ry + 10, TEXT_DIM);
            String tag = dimTag(s.dim);
            // Right-aligned by subtracting the tag's pixel width from lx + lw - 6.
            ctx.method_27535(field_22793, class_2561.method_43470(tag), lx + lw - 6 - field_22793.method_1727(tag), ry + 10, dimColor(s.dim));
        }
        // Scroll bar on the far right when the list overflows.
        int total = state.saves.size();
        if (total > ROWS) {
            int barX = lx + lw + 1;
            ctx.method_25294(barX, ly, barX + 3, ly + lh, 0x40103020);
            // With 10 saves the bar height is max(12, 108 * 6 / 10) = 64 and scroll runs from 0 to
            // 4. At scroll 2 the bar starts at ly + 44 * 2 / 4 = ly + 22, and at scroll 4 it ends
            // at the list bottom.
            int barH = Math.max(12, lh * ROWS / total);
            int barY = ly + (lh - barH) * scroll / Math.max(1, total - ROWS);
            ctx.method_25294(barX, barY, barX + 3, barY + barH, NEON);
        }
    }

    private static String dimTag(String dim) {
        // Any dimension string other than the three listed is tagged "?".
        return switch (dim) {
            case "minecraft:the_nether" -> "NETHER";
            case "minecraft:the_end" -> "END";
            case "minecraft:overworld" -> "OVER";
            default -> "?";
        };
    }

    private static int dimColor(String dim) {
        // The overworld and unknown dimensions both fall to TEXT_DIM.
        return switch (dim) {
            case "minecraft:the_nether" -> 0xFFE07050;
            case "minecraft:the_end" -> 0xFFC79BE0;
            default -> TEXT_DIM;
        };
    }

    private void drawStatusBar(class_332 ctx) {
        int y = top + 200;
        ctx.method_25294(left + 8, y - 3, left + W - 8, y - 2, NEON_DIM);
        // Portal coordinates are truncated to whole numbers for display, and a missing portal
        // shows the status_none text.
        class_2561 a = state.hasA
                ? class_2561.method_43469("portalgun.gui.status_at", (int) state.ax, (int) state.ay, (int) state.az)
                : class_2561.method_43471("portalgun.gui.status_none");
        class_2561 b = state.hasB
                ? class_2561.method_43469("portalgun.gui.status_at", (int) state.bx, (int) state.by, (int) state.bz)
                : class_2561.method_43471("portalgun.gui.status_none");
        // portal A row
        ctx.method_25294(left + 10, y + 2, left + 16, y + 8, state.hasA ? NEON : 0xFF303632);
        ctx.method_27535(field_22793, class_2561.method_43471("portalgun.gui.portal_a_short"), left + 20, y + 1,
                state.hasA ? NEON : TEXT_DIM);
        ctx.method_27535(field_22793, a, left + 34, y + 1, TEXT_DIM);
        // portal B row
        int y2 = y + 11;
        ctx.method_25294(left + 10, y2 + 2, left + 16, y2 + 8, state.hasB ? CYAN : 0xFF303632);
        ctx.method_27535(field_22793, class_2561.method_43471("portalgun.gui.portal_b_short"), left + 20, y2 + 1,
                state.hasB ? CYAN : TEXT_DIM);
        ctx.method_27535(field_22793, b, left + 34, y2 + 1, TEXT_DIM);
        // next shot indicator (right side)
        class_2561 next = class_2561.method_43471(state.next == 0 ? "portalgun.gui.next_a" : "portalgun.gui.next_b");
        ctx.method_27535(field_22793, next, left + W - 12 - field_22793.method_27525(next), y + 6,
                state.next == 0 ? NEON : CYAN);
    }

    private void drawScanline(class_332 ctx) {
        int span = 184;
        // Moves 0.9 pixels per unit of delta and wraps every 184, so the line sweeps from top + 30
        // down to top + 213 and then restarts.
        int sy = top + 30 + (int) ((anim * 0.9f) % span);
        ctx.method_25294(left + 6, sy, left + W - 6, sy + 1, 0x145CF08A);
        // A second, fainter row under the first softens the line's trailing edge.
        ctx.method_25294(left + 6, sy + 1, left + W - 6, sy + 2, 0x0A5CF08A);
    }
}
