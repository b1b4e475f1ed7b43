/*
 * Registers the portal gun item and the portal entity type as static fields, so both enter their
 * registries when the class is first initialized. On mod start it then runs the sound, particle
 * and server networking setup and adds the gun to two creative item groups. Other classes reach
 * the shared id helper, the logger and the registered objects through these static fields.
 */
package com.jaltenix.portalgun;

import com.jaltenix.portalgun.entity.PortalEntity;
import com.jaltenix.portalgun.item.PortalGunItem;
import com.jaltenix.portalgun.net.PortalNetworking;
import com.jaltenix.portalgun.particle.ModParticles;
import com.jaltenix.portalgun.sound.ModSounds;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortalGunMod implements ModInitializer {

	public static final String MOD_ID = "portalgun";
	public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Namespaces every resource under MOD_ID, so id("portal") becomes portalgun:portal.
	 */
	public static class_2960 id(String path) {
		return new class_2960(MOD_ID, path);
	}

	/**
	 * The settings cap a stack at one gun and make the item fireproof.
	 */
	public static final class_1792 PORTAL_GUN = class_2378.method_10230(
		class_7923.field_41178,
		id("portal_gun"),
		new PortalGunItem(new FabricItemSettings()
			.maxCount(1)
			.rarity(class_1814.field_8904)
			.fireproof())
	);

	/**
	 * Fabric tracks the 3.4 by 3.4 portal for players within 192 blocks and sends updates every 4
	 * ticks, without forced velocity packets.
	 */
	public static final class_1299<PortalEntity> PORTAL = class_2378.method_10230(
		class_7923.field_41177,
		id("portal"),
		FabricEntityTypeBuilder.create(class_1311.field_17715, PortalEntity::new)
			.dimensions(class_4048.method_18385(3.4f, 3.4f))
			.trackRangeBlocks(192)
			.trackedUpdateRate(4)
			.forceTrackedVelocityUpdates(false)
			.build()
	);

	@Override
	public void onInitialize() {
		ModSounds.init();
		ModParticles.init();
		PortalNetworking.registerServer();

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
			.register(e -> e.method_45421(PORTAL_GUN));
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
			.register(e -> e.method_45421(PORTAL_GUN));

		LOG.info("[Portal Gun] wubba lubba dub dub — mod loaded");
	}
}
