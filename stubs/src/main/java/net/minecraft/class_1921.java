// Stand-in for Minecraft's RenderLayer: the texture a layer draws with.
package net.minecraft;

public record class_1921(class_2960 texture) {
    public static class_1921 method_42600(class_2960 texture) { return new class_1921(texture); }
}
