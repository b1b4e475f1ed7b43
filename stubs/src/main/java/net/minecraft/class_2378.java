// Stand-in for Minecraft's Registry: values kept under their ids.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        return value;
    }

    public T get(class_2960 id) { return byId.get(id); }

    public class_2960 getId(Object value) {
        for (Map.Entry<class_2960, T> e : byId.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
}
