// Stand-in for Minecraft's EntityType: how to make an entity of this type, and its size.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = new class_1299<>(null, class_4048.method_18385(0.6f, 1.8f));
    final class_4049<T> factory;
    final class_4048 dimensions;

    public class_1299(class_4049<T> factory, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    public T create(class_1937 world) { return factory.method_18384(this, world); }

    public class_2960 id() { return class_7923.field_41177.getId(this); }

    public interface class_4049<T extends class_1297> {
        T method_18384(class_1299<T> type, class_1937 world);
    }
}
