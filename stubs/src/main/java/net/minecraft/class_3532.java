// Stand-in for Minecraft's MathHelper: the helpers the mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    /**
     * Exact Math.sin; the game reads a lookup table, so results differ slightly.
     */
    public static float method_15374(float r) { return (float) Math.sin(r); }

    public static float method_15362(float r) { return (float) Math.cos(r); }

    public static int method_15357(double v) { return (int) Math.floor(v); }

    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
}
