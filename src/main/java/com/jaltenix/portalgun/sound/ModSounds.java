/*
 * Creates seven sound events through the helper of, which builds each id with PortalGunMod.id and
 * registers a sound event for that same id. All registration happens in static field initializers
 * when the class first loads, so init only needs to be called to trigger it.
 */
package com.jaltenix.portalgun.sound;

import com.jaltenix.portalgun.PortalGunMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    private ModSounds() {}

    /**
     * The id serves both as the registry key and as the sound event's own id, so the two never
     * differ.
     */
    private static class_3414 of(String name) {
        class_2960 id = PortalGunMod.id(name);
        return class_2378.method_10230(class_7923.field_41172, id,
                class_3414.method_47908(id));
    }

    public static final class_3414 PORTAL_OPEN = of("portal_open");
    public static final class_3414 PORTAL_CLOSE = of("portal_close");
    public static final class_3414 PORTAL_TELEPORT = of("portal_teleport");
    public static final class_3414 PORTAL_AMBIENT = of("portal_ambient");
    public static final class_3414 GUN_CHARGE = of("gun_charge");
    public static final class_3414 UI_OPEN = of("ui_open");
    public static final class_3414 UI_CLICK = of("ui_click");

    /**
     * Empty on purpose: calling it forces class loading and thus the registrations.
     */
    public static void init() { }
}
