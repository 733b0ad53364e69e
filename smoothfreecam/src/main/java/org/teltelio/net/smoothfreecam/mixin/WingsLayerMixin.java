/*
 * Stops the wings layer from drawing on body-double avatars while FreecamHandler reports the
 * elytra as hidden, so those figures render without wings and every other entity is left alone.
 */
package org.teltelio.net.smoothfreecam.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.smoothfreecam.FreecamHandler;

@Mixin(WingsLayer.class)
public abstract class WingsLayerMixin {
    @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
    private void smoothFreecam$hideElytra(PoseStack poseStack, SubmitNodeCollector collector, int light, HumanoidRenderState state, float partialTick, float ageInTicks, CallbackInfo ci) {
        // This toggle is checked first, so nothing changes while hiding is off, whatever the
        // entity.
        if (!FreecamHandler.isElytraHidden()) return;
        if (!(state instanceof AvatarRenderState avatar)) return;
        // Avatars that are not body doubles keep their wings.
        if (FreecamHandler.isBodyDouble(avatar.id)) ci.cancel();
    }
}
