// Stand-in for Minecraft's TextRenderer: a fixed-width font, 6 GUI pixels a character.
package net.minecraft;

public class class_327 {
    public static final int ADVANCE = 6;

    public int method_1727(String text) { return text.length() * ADVANCE; }

    public int method_27525(class_2561 text) { return method_1727(text.getString()); }

    public String method_27523(String text, int maxWidth) { return text.substring(0, Math.min(text.length(), maxWidth / ADVANCE)); }
}
