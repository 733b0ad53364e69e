/*
 * Implements a homing projectile fired by a living owner at a target. Each tick it first re-aims
 * at the target and then lets the base tick move it. The client spawns a trail particle, and the
 * server removes the bolt once its life count passes MAX_LIFE. Hitting a living entity other than
 * the owner deals damage and applies a timed effect. Hitting a block only plays a sound. Both
 * impacts remove the bolt on the server. Only the life count is saved, so a reloaded bolt has no
 * homing target.
 */
package org.teltelio.net.shulkerpet.entity;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1682;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;
import org.teltelio.net.shulkerpet.registry.ModRegistry;

public class PetShulkerBolt extends class_1682 {
	private static final double SPEED = 0.15D;
	private static final int MAX_LIFE = 200;

	@Nullable
	private class_1297 homingTarget;
	private int life;

	public PetShulkerBolt(class_1299<? extends PetShulkerBolt> type, class_1937 level) {
		super(type, level);
	}

	public PetShulkerBolt(class_1937 level, class_1309 owner, class_1309 target) {
		super(ModRegistry.PET_SHULKER_BOLT, owner, level);
		this.homingTarget = target;
	}

	public void setHomingTarget(@Nullable class_1297 target) {
		this.homingTarget = target;
	}

	protected void method_5693() {
	}

	@Override
	public void method_5773() {
		this.life++;
		// Steer toward the target's eyes while it is alive and not yet levitating.
		if (this.homingTarget != null && this.homingTarget.method_5805() && (!(this.homingTarget instanceof class_1309 living) || !living.method_6059(class_1294.field_5902))) {
			// Aims at the target's eye position relative to the bolt's own position.
			class_243 aim = this.homingTarget.method_33571().method_1020(this.method_19538());
			double length = aim.method_1033();
			// Skips steering when the bolt is almost exactly at the target, which avoids dividing
			// by a near-zero length.
			if (length > 1.0E-4) {
				// Rescales the aim so speed is always 0.15; for example, an aim of length 3 is
				// multiplied by 0.05.
				class_243 velocity = aim.method_1021(SPEED / length);
				this.method_18799(velocity);
				double horizontal = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
				this.method_36456((float) (class_3532.method_15349(velocity.field_1352, velocity.field_1350) * (180.0D / Math.PI)));
				this.method_36457((float) (class_3532.method_15349(velocity.field_1351, horizontal) * (180.0D / Math.PI)));
				// Copies the new rotation into the previous fields so the turn is not blended from
				// the old heading.
				this.field_5982 = this.method_36454();
				this.field_6004 = this.method_36455();
			}
		}

		// Runs after steering so this tick's movement already uses the new velocity.
		super.method_5773();
		if (this.method_37908().field_9236) {
			this.method_37908().method_8406(class_2398.field_11207, this.method_23317(), this.method_23318(), this.method_23321(), 0.0D, 0.0D, 0.0D);
		}

		// The count is incremented before this check, so removal happens on tick 201.
		if (!this.method_37908().field_9236 && this.life > MAX_LIFE) {
			this.method_31472();
		}
	}

	@Override
	protected void method_7454(class_3966 result) {
		super.method_7454(result);
		class_1297 hit = result.method_17782();
		class_1297 owner = this.method_24921();
		// The owner check stops the shooter from hitting itself.
		if (!this.method_37908().field_9236 && hit instanceof class_1309 living && hit != owner) {
			// When the owner is not living, the damage source is built with no attacker.
			class_1309 attacker = owner instanceof class_1309 livingOwner ? livingOwner : null;
			living.method_5643(this.method_48923().method_48800(this, attacker), 4.0F);
			// Applies the levitation effect that ends homing, for 100 ticks at amplifier 0.
			living.method_6092(new class_1293(class_1294.field_5902, 100, 0));
			this.method_5783(class_3417.field_14895, 1.0F, 1.0F);
			this.method_31472();
		}
	}

	@Override
	protected void method_24920(class_3965 result) {
		super.method_24920(result);
		if (!this.method_37908().field_9236) {
			this.method_5783(class_3417.field_14895, 1.0F, 1.0F);
			this.method_31472();
		}
	}

	@Override
	protected void method_5652(class_2487 tag) {
		super.method_5652(tag);
		// Stores the age under "Life" so the 200-tick limit keeps counting after a save and
		// reload.
		tag.method_10569("Life", this.life);
	}

	@Override
	protected void method_5749(class_2487 tag) {
		super.method_5749(tag);
		this.life = tag.method_10550("Life");
	}
}
