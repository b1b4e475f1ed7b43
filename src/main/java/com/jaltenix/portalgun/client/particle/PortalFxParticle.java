/*
 * Draws a glowing sprite particle shared by the spark, goo and flash types. Each factory fixes the
 * color, base size and base lifetime, and the constructor randomizes size and lifetime from them.
 * Every tick a remaining-life fraction rescales and fades the particle, with flashes growing as
 * they fade and the others shrinking, while velocity is damped.
 */
package com.jaltenix.portalgun.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class PortalFxParticle extends class_4003 {

	private final float baseScale;
	private final boolean flash;

	protected PortalFxParticle(class_638 world, double x, double y, double z,
							   double vx, double vy, double vz,
							   class_4002 provider,
							   float r, float g, float b, float size, int life, boolean flash) {
		// Zero velocity goes to super and the arguments are written to the velocity fields
		// afterward, so the motion is exactly what the factory passed.
		super(world, x, y, z, 0.0, 0.0, 0.0);
		this.method_18141(provider.method_18139(this.field_3840));
		this.field_3852 = vx;
		this.field_3869 = vy;
		this.field_3850 = vz;
		// Size varies from 0.75x to 1.25x, so a spark's 0.12 lands between 0.09 and 0.15;
		// baseScale keeps this value for tick to rescale from.
		this.field_17867 = size * (0.75f + this.field_3840.method_43057() * 0.5f);
		this.baseScale = this.field_17867;
		// Adds up to half the lifetime again, so spark 18 becomes 18 to 26 ticks; Math.max keeps
		// the random bound at least 1 for lifetimes under 2.
		this.field_3847 = life + this.field_3840.method_43048(Math.max(1, life / 2));
		this.field_3844 = -0.003f;
		this.field_3862 = false;
		this.field_3861 = r;
		this.field_3842 = g;
		this.field_3859 = b;
		this.field_3841 = 1.0f;
		this.flash = flash;
	}

	@Override
	public class_3999 method_18122() {
		return class_3999.field_17829;
	}

	@Override
	public int method_3068(float tint) {
		return 0xF000F0;
	}

	@Override
	public void method_3070() {
		super.method_3070();
		// k falls from 1 at birth to 0 at the end of life. A flash grows from 0.35x to 2.95x with
		// alpha k squared, so halfway it is 1.65x at 0.25 alpha. The others shrink from 1.0x to
		// 0.35x and stay opaque until k drops below 0.625.
		float k = 1.0f - (float) this.field_3866 / this.field_3847;
		if (this.flash) {
			this.field_17867 = this.baseScale * (0.35f + 2.6f * (1.0f - k));
			this.field_3841 = k * k;
		} else {
			this.field_17867 = this.baseScale * (0.35f + 0.65f * k);
			this.field_3841 = Math.min(1.0f, k * 1.6f);
		}
		// Velocity keeps 93% each tick, which leaves about half after 10 ticks.
		this.field_3852 *= 0.93;
		this.field_3869 *= 0.93;
		this.field_3850 *= 0.93;
	}

	public static class Spark implements class_707<class_2400> {
		private final class_4002 provider;
		public Spark(class_4002 provider) { this.provider = provider; }

		@Override
		public class_703 method_3090(class_2400 type, class_638 world,
									   double x, double y, double z, double vx, double vy, double vz) {
			return new PortalFxParticle(world, x, y, z, vx, vy, vz, provider,
				0.55f, 1.0f, 0.60f, 0.12f, 18, false);
		}
	}

	public static class Goo implements class_707<class_2400> {
		private final class_4002 provider;
		public Goo(class_4002 provider) { this.provider = provider; }

		@Override
		public class_703 method_3090(class_2400 type, class_638 world,
									   double x, double y, double z, double vx, double vy, double vz) {
			return new PortalFxParticle(world, x, y, z, vx, vy, vz, provider,
				0.35f, 0.95f, 0.75f, 0.17f, 26, false);
		}
	}

	public static class Flash implements class_707<class_2400> {
		private final class_4002 provider;
		public Flash(class_4002 provider) { this.provider = provider; }

		@Override
		public class_703 method_3090(class_2400 type, class_638 world,
									   double x, double y, double z, double vx, double vy, double vz) {
			// Flash ignores the incoming velocity and stays where it is spawned.
			return new PortalFxParticle(world, x, y, z, 0.0, 0.0, 0.0, provider,
				0.75f, 1.0f, 0.80f, 0.9f, 8, true);
		}
	}
}
