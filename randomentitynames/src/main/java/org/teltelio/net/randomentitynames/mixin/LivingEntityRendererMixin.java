/*
 * Injects at the start of class_922's method_4055, replacing its boolean result with a distance
 * check for entities MobNameHandler manages.
 */
package org.teltelio.net.randomentitynames.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.teltelio.net.randomentitynames.MobNameHandler;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    // Only show the name tag of managed entities when the local player is within range
    @Inject(method = "method_4055(Lnet/minecraft/class_1309;)Z",
            at = @At("HEAD"), cancellable = true)
    private void randomEntityNames$limitNameDistance(class_1309 entity, CallbackInfoReturnable<Boolean> cir) {
        // Unmanaged entities leave cir untouched, so the original method decides as usual.
        if (!MobNameHandler.isManaged(entity)) return;
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        // With no player there is no position to measure from, so the result is forced to false.
        if (player == null) {
            cir.setReturnValue(false);
            return;
        }
        // Setting a return value in this cancellable HEAD injection skips the original method
        // body.
        cir.setReturnValue(MobNameHandler.isWithinNameRange(player, entity));
    }
}
