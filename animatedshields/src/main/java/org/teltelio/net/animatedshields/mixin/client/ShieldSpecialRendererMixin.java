/*
 * Replaces the vanilla shield draw at the start of ShieldSpecialRenderer.submit whenever
 * AnimatedShieldRenderer reports that a replacement applies. Otherwise the vanilla method runs
 * unchanged.
 */
package org.teltelio.net.animatedshields.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.ShieldSpecialRenderer;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.animatedshields.client.AnimatedShieldRenderer;

/** Draws the animated shield in place of the vanilla one whenever there is one to draw. */
@Mixin(ShieldSpecialRenderer.class)
public class ShieldSpecialRendererMixin {
    /**
     * The vanilla shield model, passed on so the animated shield is drawn on the same geometry.
     */
    @Shadow
    @Final
    private ShieldModel model;

    /**
     * Cancellable at HEAD, so the vanilla body can be skipped entirely.
     */
    @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
    private void animatedShields$submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, boolean hasFoil, int outlineColor, CallbackInfo ci) {
        if (AnimatedShieldRenderer.shouldReplace()) {
            AnimatedShieldRenderer.submit(model, pose, collector, light, overlay, hasFoil, outlineColor);
            // Cancelling skips the vanilla draw, so the shield is not submitted twice with two
            // textures.
            ci.cancel();
        }
    }
}
