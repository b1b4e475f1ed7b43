// Stand-in for Fabric API's ItemGroupEvents: the listeners that add items to each creative tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
    public static final Map<class_5321<?>, Event<ModifyEntries>> EVENTS = new LinkedHashMap<>();

    private ItemGroupEvents() {}

    public static Event<ModifyEntries> modifyEntriesEvent(class_5321<?> tab) {
        return EVENTS.computeIfAbsent(tab, k -> new Event<>());
    }

    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }
}
