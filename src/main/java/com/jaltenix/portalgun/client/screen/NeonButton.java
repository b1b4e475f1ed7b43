/*
 * Draws a clickable button as a dark translucent plate with a one-pixel outline in the accent
 * colour, bevelled corners, a stronger tint and two white corner ticks while hovered and active,
 * and a label centred in the free width, optionally after a square icon. Pressing it plays the UI
 * click sound and then runs the supplied action.
 */
package com.jaltenix.portalgun.client.screen;

import com.jaltenix.portalgun.sound.ModSounds;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

/** Tactical-terminal button: dark plate, neon outline, glow on hover, centred label. */
public class NeonButton extends class_4264 {
    private final Runnable action;
    private final int accent;
    /**
     * Optional, and null means text only. It is set through icon(), which returns this so it can
     * be chained onto the constructor call.
     */
    private class_2960 icon;

    public NeonButton(int x, int y, int w, int h, class_2561 label, int accent, Runnable action) {
        super(x, y, w, h, label);
        this.accent = accent;
        this.action = action;
    }

    /** Icon drawn at the left edge, beside the label, when the button is wide enough. */
    public NeonButton icon(class_2960 texture) {
        this.icon = texture;
        return this;
    }

    @Override
    public void method_25306() {
        class_310.method_1551().method_1483()
                .method_4873(class_1109.method_4758(ModSounds.UI_CLICK, 1.0f));
        action.run();
    }

    @Override
    protected void method_47399(class_6382 output) {
        method_37021(output);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        int x = method_46426();
        int y = method_46427();
        int w = method_25368();
        int h = method_25364();
        // Hover is recomputed from the mouse position on every frame, so the hover styling follows
        // the cursor without needing separate move events.
        field_22762 = mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + h;
        boolean active = field_22763;

        int neon = active ? accent : 0xFF404A45;
        // Keeps the outline's RGB and replaces the top byte. For the accent 0xFF5CF08A, hovering
        // gives 0x385CF08A and otherwise 0x145CF08A; disabled buttons use the grey outline's RGB
        // instead.
        int glow = active && field_22762 ? (neon & 0x00FFFFFF) | 0x38000000 : (neon & 0x00FFFFFF) | 0x14000000;

        ctx.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, active ? 0xC0030A06 : 0xC00A0C0B);
        ctx.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, glow);

        // 1px neon outline, clipped corners (octagonal plate)
        ctx.method_25294(x + 2, y, x + w - 2, y + 1, neon);
        ctx.method_25294(x + 2, y + h - 1, x + w - 2, y + h, neon);
        ctx.method_25294(x, y + 2, x + 1, y + h - 2, neon);
        ctx.method_25294(x + w - 1, y + 2, x + w, y + h - 2, neon);
        // Single pixels just inside each corner join the shortened edges diagonally, which gives
        // the bevelled corners.
        ctx.method_25294(x + 1, y + 1, x + 2, y + 2, neon);
        ctx.method_25294(x + w - 2, y + 1, x + w - 1, y + 2, neon);
        ctx.method_25294(x + 1, y + h - 2, x + 2, y + h - 1, neon);
        ctx.method_25294(x + w - 2, y + h - 2, x + w - 1, y + h - 1, neon);

        if (field_22762 && active) {
            ctx.method_25294(x + 2, y + 1, x + 5, y + 2, 0xFFFFFFFF);
            ctx.method_25294(x + w - 5, y + h - 2, x + w - 2, y + h - 1, 0xFFFFFFFF);
        }

        class_327 tr = class_310.method_1551().field_1772;
        class_2561 label = method_25369();
        int textW = tr.method_27525(label);
        int textColor = active ? (field_22762 ? 0xFFFFFFFF : 0xFFD6FFE4) : 0xFF6A756F;
        int iconSize = h - 6;
        // The icon is a square with side h - 6 and is dropped when the label would not fit beside
        // it. A 62x16 button gets a 10-pixel icon and shows it only for labels up to 40 pixels
        // wide; the text is then centred right of x + 18, so a 30-pixel label starts at x + 25.
        boolean drawIcon = icon != null && w >= textW + iconSize + 12;
        int textX = drawIcon ? x + iconSize + 8 + (w - iconSize - 8 - textW) / 2 : x + (w - textW) / 2;
        if (drawIcon) {
            ctx.method_25293(icon, x + 4, y + 3, iconSize, iconSize, 0f, 0f, 48, 48, 48, 48);
        }
        ctx.method_27535(tr, label, textX, y + (h - 8) / 2, textColor);
    }
}
