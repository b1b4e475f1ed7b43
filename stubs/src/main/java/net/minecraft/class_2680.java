// Stand-in for Minecraft's BlockState: stone (a full cube) or air (no collision).
package net.minecraft;

public final class class_2680 {
    public static final class_2680 STONE = new class_2680(new class_265(false));
    public static final class_2680 AIR = new class_2680(new class_265(true));
    private final class_265 shape;

    private class_2680(class_265 shape) { this.shape = shape; }

    public class_265 method_26220(class_1937 world, class_2338 pos) { return shape; }
}
