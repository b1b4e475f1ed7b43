/*
 * Holds one player's two portal slots, the index of the slot to open next and the saved locations,
 * and converts them to and from an NBT compound. Slot 0 maps to a and every other slot number to b
 * in both get and set. An empty slot is left out on write and so stays null after read.
 */
package com.jaltenix.portalgun.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;

public class PlayerData {
    public PortalRef a;
    public PortalRef b;
    public int next = 0;
    public final List<SavedLocation> saves = new ArrayList<>();

    /**
     * Any slot value other than 0, including 2 or -1, returns b.
     */
    public PortalRef get(int slot) {
        return slot == 0 ? a : b;
    }

    public void set(int slot, PortalRef ref) {
        if (slot == 0) a = ref;
        else b = ref;
    }

    public void write(class_2487 c) {
        if (a != null) c.method_10566("a", a.write());
        if (b != null) c.method_10566("b", b.write());
        c.method_10569("next", next);
        class_2499 list = new class_2499();
        for (SavedLocation s : saves) list.add(s.write());
        c.method_10566("saves", list);
    }

    public static PlayerData read(class_2487 c) {
        PlayerData d = new PlayerData();
        if (c.method_10545("a")) d.a = PortalRef.read(c.method_10562("a"));
        if (c.method_10545("b")) d.b = PortalRef.read(c.method_10562("b"));
        // A compound without "next" yields 0, matching the field's default.
        d.next = c.method_10550("next");
        // Type 10 asks for a list of compound tags, the kind SavedLocation.write produces.
        class_2499 list = c.method_10554("saves", 10);
        for (int i = 0; i < list.size(); i++) d.saves.add(SavedLocation.read(list.method_10602(i)));
        return d;
    }
}
