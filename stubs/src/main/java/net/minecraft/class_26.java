// Stand-in for Minecraft's PersistentStateManager: the states of one world, read from its saved data.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final class_2487 saved;

    public class_26(class_2487 saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> read, Supplier<T> create, String id) {
        return (T) loaded.computeIfAbsent(id, k -> saved.method_10545(k) ? read.apply(saved.method_10562(k)) : create.get());
    }

    /** Writes the dirty states into the saved data and returns it. */
    public class_2487 save() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            saved.method_10566(id, state.method_75(new class_2487()));
            state.setDirty(false);
        });
        return saved;
    }
}
