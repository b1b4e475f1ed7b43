// Stand-in for Minecraft's ItemCooldownManager: ticks left per item, counted down each server tick.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> left = new HashMap<>();

    public boolean method_7904(class_1792 item) { return left.containsKey(item); }

    public void method_7906(class_1792 item, int ticks) { left.put(item, ticks); }

    public void tick() { left.replaceAll((item, t) -> t - 1); left.values().removeIf(t -> t <= 0); }
}
