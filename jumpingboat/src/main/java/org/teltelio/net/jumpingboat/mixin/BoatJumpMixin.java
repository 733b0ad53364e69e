package org.teltelio.net.jumpingboat.mixin;

import net.minecraft.class_1316;
import net.minecraft.class_1690;
import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.jumpingboat.JumpingBoat;

/**
 * Boat jumping: hold JUMP to charge a leap, release to spring up out of the water.
 */
@Mixin(class_1690.class)
public abstract class BoatJumpMixin implements class_1316 {

    @Shadow private float field_7692;

    // Launch strength fraction from the last charge; 0 means no jump is pending.
    @Unique private float jumpingBoat$pendingScale = 0.0F;
    // > 0 means the mixin is in the brief airborne lift after a charged jump.
    @Unique private int jumpingBoat$liftTicks = 0;

    @Override
    public void method_6154(int power) {
        // A negative power is clamped to 0, so it jumps like a tap at scale 0.4. Power 45 gives
        // 0.4 + 0.4 * 45 / 90 = 0.6, so jumpY is 0.85 * 0.6 = 0.51.
        if (power < 0) power = 0;
        // Full 1.0 once the bar is maxed (90+); otherwise a 0.4 floor plus up
        // to 0.4 more so even a tap jumps.
        jumpingBoat$pendingScale = power >= 90
            ? 1.0F
            : 0.4F + 0.4F * power / 90.0F;
    }

    // No new jump can be charged during the lift; otherwise only while in water or on ground.
    @Override
    public boolean method_6153() {
        class_1690 self = (class_1690) (Object) this;
        if (jumpingBoat$liftTicks > 0) return false;
        return self.method_5799() || self.method_24828();
    }

    @Override
    public void method_6155(int power) {
        // A pending charge is never overwritten. Only a nonzero power with nothing pending starts
        // one.
        if (power > 0 && jumpingBoat$pendingScale <= 0.0F) {
            method_6154(power);
        }
    }

    @Override
    public void method_6156() {
    }

    // ----- charge → jump impulse --------------------------------------------

    @Inject(method = "tick", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/vehicle/Boat;floatBoat()V",
            shift = At.Shift.AFTER))
    private void jumpingBoat$applyChargedJump(CallbackInfo ci) {
        class_1690 self = (class_1690) (Object) this;
        // If method_5787 is false, the charge stays pending and fires on a later tick.
        if (jumpingBoat$pendingScale <= 0.0F || !self.method_5787()) return;

        float scale = jumpingBoat$pendingScale;
        // Cleared before it is used, so one charge launches at most once.
        jumpingBoat$pendingScale = 0.0F;

        // Launch up, keeping any existing horizontal momentum.
        double jumpY = (double) JumpingBoat.JUMP_STRENGTH * scale;
        class_243 m = self.method_18798();
        self.method_18800(m.field_1352, jumpY, m.field_1350);

        // Small forward kick in the facing direction.
        float yawRad = self.method_36454() * ((float) Math.PI / 180F);
        // At full charge, this adds up to 0.35 of horizontal speed on top of the kept momentum.
        self.method_18799(self.method_18798().method_1031(
            -class_3532.method_15374(yawRad) * 0.35F * scale,
            0.0D,
             class_3532.method_15362(yawRad) * 0.35F * scale));

        self.field_6007 = true;
        // This tick's floatBoat has already run, so the 12 lift ticks start next tick.
        jumpingBoat$liftTicks = 12;
    }

    // ----- airborne lift -----------------------------------------------------

    @Inject(method = "floatBoat", at = @At("HEAD"), cancellable = true)
    private void jumpingBoat$airPhysicsDuringLift(CallbackInfo ci) {
        // Skip if there's no active charged lift.
        if (jumpingBoat$liftTicks <= 0) return;
        class_1690 self = (class_1690) (Object) this;
        // Twelve floatBoat calls are replaced. Over them, horizontal speed shrinks to about 0.28
        // of its start (0.9^12), and vertical speed loses 0.48.
        jumpingBoat$liftTicks--;

        // Replace the vanilla floating physics with drag and a downward pull
        // for an arcing jump.
        field_7692 = 0.9F;
        class_243 v = self.method_18798();
        self.method_18800(v.field_1352 * 0.90D, v.field_1351 - 0.04D, v.field_1350 * 0.90D);
        // Cancelling skips the rest of floatBoat for this tick.
        ci.cancel();
    }
}
