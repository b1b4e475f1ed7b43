/*
 * Draws a portal as three textured squares turned to the entity's portal yaw: a ring slightly in
 * front, a main swirl, and a dimmer counter-rotating swirl slightly behind. Each layer cycles its
 * own animation frames and spins with entity age. All layers are scaled by an ease-out grow-in
 * over the first 7 ticks, and the slot picks green or cyan textures. quad and vertex emit each
 * square as two opposite-facing faces at full brightness.
 */
package com.jaltenix.portalgun.client.render;

import com.jaltenix.portalgun.PortalGunMod;
import com.jaltenix.portalgun.entity.PortalEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class PortalEntityRenderer extends class_897<PortalEntity> {

	private static final int SWIRL_FRAMES = 8;
	private static final int RING_FRAMES = 4;
	private static final int FULL_BRIGHT = 0xF000F0;

	private static final class_2960[] GREEN_SWIRL = new class_2960[SWIRL_FRAMES];
	private static final class_2960[] CYAN_SWIRL = new class_2960[SWIRL_FRAMES];
	private static final class_2960[] GREEN_RING = new class_2960[RING_FRAMES];
	private static final class_2960[] CYAN_RING = new class_2960[RING_FRAMES];

	static {
		for (int i = 0; i < SWIRL_FRAMES; i++) {
			GREEN_SWIRL[i] = PortalGunMod.id("textures/entity/portal/green_swirl_" + i + ".png");
			CYAN_SWIRL[i] = PortalGunMod.id("textures/entity/portal/cyan_swirl_" + i + ".png");
		}
		for (int i = 0; i < RING_FRAMES; i++) {
			GREEN_RING[i] = PortalGunMod.id("textures/entity/portal/green_ring_" + i + ".png");
			CYAN_RING[i] = PortalGunMod.id("textures/entity/portal/cyan_ring_" + i + ".png");
		}
	}

	public PortalEntityRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		this.field_4673 = 0f;
	}

	@Override
	public class_2960 method_3931(PortalEntity entity) {
		// Only the first green swirl frame is reported here; render binds its own frame texture
		// for each layer.
		return GREEN_SWIRL[0];
	}

	@Override
	public void method_3936(PortalEntity entity, float entityYaw, float tickDelta, class_4587 matrices,
					   class_4597 vcp, int light) {
		float time = entity.field_6012 + tickDelta;
		float t = class_3532.method_15363(time / 7.0f, 0.0f, 1.0f);
		// Ease-out: time 3.5 gives t 0.5 and grow 0.75, and grow reaches 1 at 7 ticks; the 0.03
		// floor keeps a portal on its spawn tick from having zero size.
		float grow = 1.0f - (1.0f - t) * (1.0f - t);
		grow = Math.max(grow, 0.03f);

		boolean green = entity.getSlot() == 0;
		float pulse = 1.0f + class_3532.method_15374(time * 0.21f) * 0.03f;
		// Swirl frames advance about every 1.8 ticks and wrap at 8; ring frames advance every 2.5
		// ticks and wrap at 4.
		int swirlFrame = ((int) (time * 0.55f)) % SWIRL_FRAMES;
		int ringFrame = ((int) (time * 0.4f)) % RING_FRAMES;

		matrices.method_22903();
		matrices.method_22907(class_7833.field_40716.rotationDegrees(-entity.getPortalYaw()));

		// soft glowing ring at the edge
		matrices.method_22903();
		// The small depth offsets (+0.015 for the ring, 0 for the main swirl, -0.03 for the back
		// swirl) keep the coplanar squares from fighting in the depth buffer.
		matrices.method_22904(0.0, 0.0, 0.015);
		matrices.method_22907(class_7833.field_40718.rotationDegrees(time * 1.6f));
		quad(matrices, vcp, (green ? GREEN_RING : CYAN_RING)[ringFrame], 1.8f * grow * pulse, 0xFF);
		matrices.method_22909();

		// main swirl
		matrices.method_22903();
		matrices.method_22907(class_7833.field_40718.rotationDegrees(-time * 2.9f));
		quad(matrices, vcp, (green ? GREEN_SWIRL : CYAN_SWIRL)[swirlFrame], 1.5f * grow, 0xFF);
		matrices.method_22909();

		// second swirl behind, counter-rotating
		matrices.method_22903();
		matrices.method_22904(0.0, 0.0, -0.03);
		matrices.method_22907(class_7833.field_40718.rotationDegrees(time * 1.1f));
		// Adding 4 shows the frame half a cycle away from the main swirl, drawn at 82% size and
		// 0x6E alpha.
		quad(matrices, vcp, (green ? GREEN_SWIRL : CYAN_SWIRL)[(swirlFrame + 4) % SWIRL_FRAMES], 1.5f * grow * 0.82f, 0x6E);
		matrices.method_22909();

		// Every push above is popped before super, so the matrix stack is left balanced for the
		// caller.
		matrices.method_22909();
		super.method_3936(entity, entityYaw, tickDelta, matrices, vcp, light);
	}

	// One textured square of half-size s, drawn double-sided so it stays visible from either side of the portal.
	private static void quad(class_4587 m, class_4597 vcp, class_2960 tex, float s, int alpha) {
		class_4588 vc = vcp.getBuffer(class_1921.method_42600(tex));
		Matrix4f pm = m.method_23760().method_23761();
		Matrix3f nm = m.method_23760().method_23762();

		// v is 1 at y = -s and 0 at y = s, so the texture's top row sits at +y.
		vertex(vc, pm, nm, -s, -s, 0.0f, 1.0f, alpha, 1.0f);
		vertex(vc, pm, nm, s, -s, 1.0f, 1.0f, alpha, 1.0f);
		vertex(vc, pm, nm, s, s, 1.0f, 0.0f, alpha, 1.0f);
		vertex(vc, pm, nm, -s, s, 0.0f, 0.0f, alpha, 1.0f);

		// reverse winding so the textured side faces -Z
		vertex(vc, pm, nm, -s, s, 0.0f, 0.0f, alpha, -1.0f);
		vertex(vc, pm, nm, s, s, 1.0f, 0.0f, alpha, -1.0f);
		vertex(vc, pm, nm, s, -s, 1.0f, 1.0f, alpha, -1.0f);
		vertex(vc, pm, nm, -s, -s, 0.0f, 1.0f, alpha, -1.0f);
	}

	private static void vertex(class_4588 vc, Matrix4f pm, Matrix3f nm, float x, float y,
							   float u, float v, int alpha, float nz) {
		// z is always 0 here: layer depth comes only from translations in the matrix, and the
		// normal goes through nm so it follows the same rotation.
		vc.method_22918(pm, x, y, 0.0f)
			.method_1336(255, 255, 255, alpha)
			.method_22913(u, v)
			.method_22922(class_4608.field_21444)
			.method_22916(FULL_BRIGHT)
			.method_23763(nm, 0.0f, 0.0f, nz)
			.method_1344();
	}
}
