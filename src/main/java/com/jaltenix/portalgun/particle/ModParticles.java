/*
 * Registers three simple particle types, each built by FabricParticleTypes.simple() under an id
 * from PortalGunMod.id, as static fields. Registration runs when the class is initialized, so init
 * exists only to trigger that.
 */
package com.jaltenix.portalgun.particle;

import com.jaltenix.portalgun.PortalGunMod;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_7923;

public final class ModParticles {
    public static final class_2400 PORTAL_SPARK =
            class_2378.method_10230(class_7923.field_41180,
                    PortalGunMod.id("portal_spark"),
                    FabricParticleTypes.simple());

    public static final class_2400 PORTAL_GOO =
            class_2378.method_10230(class_7923.field_41180,
                    PortalGunMod.id("portal_goo"),
                    FabricParticleTypes.simple());

    public static final class_2400 PORTAL_FLASH =
            class_2378.method_10230(class_7923.field_41180,
                    PortalGunMod.id("portal_flash"),
                    FabricParticleTypes.simple());

    private ModParticles() { }

    /**
     * Empty on purpose: calling it loads the class, which runs the static registrations above.
     */
    public static void init() { }
}
