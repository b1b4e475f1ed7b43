/*
 * Wires up the client side: the portal renderer is bound to the PORTAL entity type, each of the
 * three mod particle types gets a factory, and two server packets that both carry a GuiState are
 * handled. OPEN_GUI opens a fresh PortalGunScreen, while SYNC only refreshes one that is already
 * showing.
 */
package com.jaltenix.portalgun.client;

import com.jaltenix.portalgun.PortalGunMod;
import com.jaltenix.portalgun.client.particle.PortalFxParticle;
import com.jaltenix.portalgun.client.render.PortalEntityRenderer;
import com.jaltenix.portalgun.client.screen.PortalGunScreen;
import com.jaltenix.portalgun.net.GuiState;
import com.jaltenix.portalgun.net.PortalNetworking;
import com.jaltenix.portalgun.particle.ModParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class PortalGunClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(PortalGunMod.PORTAL, PortalEntityRenderer::new);

		ParticleFactoryRegistry reg = ParticleFactoryRegistry.getInstance();
		reg.register(ModParticles.PORTAL_SPARK, PortalFxParticle.Spark::new);
		reg.register(ModParticles.PORTAL_GOO, PortalFxParticle.Goo::new);
		reg.register(ModParticles.PORTAL_FLASH, PortalFxParticle.Flash::new);

		ClientPlayNetworking.registerGlobalReceiver(PortalNetworking.OPEN_GUI,
			(client, handler, buf, sender) -> {
				// The state is decoded here on the networking thread because the buffer is only
				// usable inside this callback; the screen change then runs on the client thread
				// through execute.
				GuiState state = GuiState.read(buf);
				client.execute(() -> client.method_1507(new PortalGunScreen(state)));
			});

		ClientPlayNetworking.registerGlobalReceiver(PortalNetworking.SYNC,
			(client, handler, buf, sender) -> {
				GuiState state = GuiState.read(buf);
				client.execute(() -> {
					// A sync that arrives when client.field_1755 is not a PortalGunScreen is
					// dropped.
					if (client.field_1755 instanceof PortalGunScreen screen) {
						screen.applyState(state);
					}
				});
			});
	}
}
