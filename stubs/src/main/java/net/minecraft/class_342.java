// Stand-in for Minecraft's TextFieldWidget: a focused field takes typed characters up to its max length, and Backspace.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 renderer;
    private String text = "";
    private int maxLength = 32, color = 0xE0E0E0;
    private boolean drawsBackground = true;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.renderer = renderer;
    }

    public void method_1858(boolean drawsBackground) { this.drawsBackground = drawsBackground; }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_1868(int color) { this.color = color; }

    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    public String method_1882() { return text; }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370() || chr < ' ' || chr == 127 || chr == '\u00a7') return false;
        // Always appends; the game inserts at the cursor, replacing any selection.
        if (text.length() < maxLength) text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Backspace only; the game also handles Delete, arrows, Home, End and clipboard keys.
        if (!method_25370() || keyCode != 259) return false;
        if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        int x = method_46426(), y = method_46427();
        if (drawsBackground) {
            ctx.method_25294(x, y, x + method_25368(), y + method_25364(), 0xFF000000);
            x += 4;
            y += (method_25364() - 8) / 2;
        }
        ctx.method_27535(renderer, class_2561.method_43470(text), x, y, color);
    }
}
