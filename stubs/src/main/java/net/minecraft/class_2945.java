// Stand-in for Minecraft's DataTracker: an entity's tracked values, which its client copy receives.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    final Map<Integer, Object> values = new HashMap<>();

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        // One global counter, ignoring owner; the game numbers ids per entity class.
        return new class_2940<>(nextId++);
    }

    public <T> void method_12784(class_2940<T> key, T value) { values.put(key.id(), value); }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) { return (T) values.get(key.id()); }

    public <T> void method_12778(class_2940<T> key, T value) { values.put(key.id(), value); }
}
