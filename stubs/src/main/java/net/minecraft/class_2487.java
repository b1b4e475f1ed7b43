// Stand-in for Minecraft's NbtCompound: named values, read back with the game's defaults when a key is missing.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10566(String key, class_2520 value) { values.put(key, value); }

    public void method_10569(String key, int value) { values.put(key, value); }

    public void method_10582(String key, String value) { values.put(key, value); }

    public void method_10549(String key, double value) { values.put(key, value); }

    public void method_10548(String key, float value) { values.put(key, value); }

    public void method_25927(String key, UUID value) { values.put(key, value); }

    public boolean method_10545(String key) { return values.containsKey(key); }

    public boolean method_25928(String key) { return values.get(key) instanceof UUID; }

    public UUID method_25926(String key) { return (UUID) values.get(key); }

    public int method_10550(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public double method_10574(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }

    public float method_10583(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0; }

    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** Type 10 is a list of compounds; a missing key or a list of another type reads as empty. */
    public class_2499 method_10554(String key, int type) {
        // Any type other than 10 reads as empty here, even when the list holds that type, whereas
        // Minecraft returns a list whose element type matches the requested one.
        if (values.get(key) instanceof class_2499 l && type == 10 && l.stream().allMatch(e -> e instanceof class_2487)) return l;
        return new class_2499();
    }
}
