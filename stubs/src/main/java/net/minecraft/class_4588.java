// Stand-in for Minecraft's VertexConsumer: takes vertices one attribute at a time.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface class_4588 {
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    /**
     * Values are dropped; the game's consumers write them into vertices.
     */
    default class_4588 method_1336(int r, int g, int b, int a) { return this; }

    default class_4588 method_22913(float u, float v) { return this; }

    default class_4588 method_22922(int overlay) { return this; }

    default class_4588 method_22916(int light) { return this; }

    default class_4588 method_23763(Matrix3f matrix, float x, float y, float z) { return this; }

    default void method_1344() {}
}
