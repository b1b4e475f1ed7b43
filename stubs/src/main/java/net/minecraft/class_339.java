// Stand-in for Minecraft's ClickableWidget: a widget's place, label, flags and focus; a left click inside it clicks it.
package net.minecraft;

public abstract class class_339 {
    private final int x, y, width, height;
    private class_2561 message;
    private boolean focused;
    public boolean field_22763 = true, field_22764 = true;
    protected boolean field_22762;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public int method_25368() { return width; }

    public int method_25364() { return height; }

    public class_2561 method_25369() { return message; }

    public void method_25355(class_2561 message) { this.message = message; }

    public boolean method_25370() { return focused; }

    public void method_25365(boolean focused) { this.focused = focused; }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0) return false;
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        // No click sound here; the game plays one before onClick.
        onClick();
        return true;
    }

    protected void onClick() {}

    public boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean method_25400(char chr, int modifiers) { return false; }

    /**
     * Draws nothing and leaves field_22762 unchanged; the game sets that hover flag when drawing.
     */
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {}

    protected void method_47399(class_6382 output) {}

    protected final void method_37021(class_6382 output) {}
}
