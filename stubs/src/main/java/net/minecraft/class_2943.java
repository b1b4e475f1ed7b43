// Stand-in for Minecraft's TrackedDataHandlerRegistry: the kinds of tracked values the mod uses.
package net.minecraft;

public final class class_2943 {
    public static final class_2941<Byte> field_13319 = new class_2941<>() {};
    public static final class_2941<Float> field_13320 = new class_2941<>() {};

    private class_2943() {}
}
