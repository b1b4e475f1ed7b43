// Stand-in for Minecraft's Screen: its widgets, focus, and the mouse and keys it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789, field_22790;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {}

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {}

    public boolean method_25421() { return true; }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : children) {
            if (!child.method_25402(mouseX, mouseY, button)) continue;
            if (focused != null) focused.method_25365(false);
            focused = child;
            child.method_25365(true);
            return true;
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) { return false; }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Closes even when method_25421 returns false; the game closes only when it returns true.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char chr, int modifiers) { return focused != null && focused.method_25400(chr, modifiers); }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * One flat fill; in a world the game draws a gradient, darker toward the bottom.
     */
    public void method_25420(class_332 ctx) { ctx.method_25294(0, 0, field_22789, field_22790, 0xC0101010); }
}
