package org.teltelio.net.shulkerpet.client;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * Defines a small, short-lived sprite particle, and the nested Provider builds one per spawn
 * request using the sprite set it was given.
 */
public class ShulkerPetParticle extends class_4003 {
	protected ShulkerPetParticle(class_638 level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, class_4002 sprites) {
		super(level, x, y, z, xSpeed, ySpeed, zSpeed);
		this.field_3844 = 0.12F;
		// Lifetime is 10 plus a random 0–5, so 10 to 15 ticks.
		this.field_3847 = 10 + this.field_3840.method_43048(6);
		// Size falls between 0.04 and just under 0.06.
		this.field_17867 = 0.04F + this.field_3840.method_43057() * 0.02F;
		this.field_3852 *= 0.1;
		// Damps the first and last velocity components to a tenth and makes the middle one
		// non-negative, so -0.5 becomes 0.09.
		this.field_3869 = Math.abs(this.field_3869) * 0.12 + 0.03;
		this.field_3850 *= 0.1;
		this.method_18140(sprites);
		this.field_3862 = true;
	}

	public class_3999 method_18122() {
		return class_3999.field_17828;
	}

	public static class Provider implements class_707<class_2400> {
		private final class_4002 sprites;

		public Provider(class_4002 sprites) {
			this.sprites = sprites;
		}

		@Override
		public class_703 method_3090(class_2400 type, class_638 level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new ShulkerPetParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
		}
	}
}
