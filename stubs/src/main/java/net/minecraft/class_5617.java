// Stand-in for Minecraft's EntityRendererFactory: makes the renderer of an entity type.
package net.minecraft;

public interface class_5617<T extends class_1297> {
    class_897<T> method_32166(class_5618 ctx);

    class class_5618 {}
}
