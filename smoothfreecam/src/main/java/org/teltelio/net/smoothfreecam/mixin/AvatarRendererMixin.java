/*
 * Changes how player avatars are drawn while freecam is active, by hooking living-entity
 * rendering. submit skips the local player's model while engaged and skips the active camera head
 * in first person. getRenderType and getModelTint give camera heads a translucent render type and
 * a faded white tint, and both submit and getShadowRadius zero their shadow. Every check looks up
 * FreecamHandler's static state by entity id, and render states that are not avatars pass through
 * unchanged.
 */
package org.teltelio.net.smoothfreecam.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.teltelio.net.smoothfreecam.FreecamHandler;

@Mixin(LivingEntityRenderer.class)
public abstract class AvatarRendererMixin {
    @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
    private void smoothFreecam$onSubmit(LivingEntityRenderState livingEntityRenderState,
                                           PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState, CallbackInfo ci) {
        // Only avatar states carry the id that FreecamHandler compares, so other living entities
        // render as usual.
        if (!(livingEntityRenderState instanceof AvatarRenderState avatar)) return;

        final var client = Minecraft.getInstance();

        // Both the player and the level must exist before any id comparison, for example on a menu
        // screen with no world loaded.
        if (client.player == null) return;
        if (client.level == null) return;

        // While engaged, the real player's own body is not drawn at all.
        if (avatar.id == client.player.getId() && FreecamHandler.isEngaged()) {
            ci.cancel();
            return;
        }

        if (FreecamHandler.isCameraHead(avatar.id)) {
            // isCameraHead can match more heads than getCameraHeadId, so only the matching one is
            // skipped, and only while engaged in first person, where it would sit inside the view.
            if (avatar.id == FreecamHandler.getCameraHeadId() && FreecamHandler.isEngaged() && client.options.getCameraType() == CameraType.FIRST_PERSON) {
                ci.cancel();
                return;
            }
            // Camera heads that are still drawn get no shadow in the render state.
            avatar.shadowRadius = 0.0f;
        }
    }

    @Inject(method = "getRenderType", at = @At("RETURN"), cancellable = true)
    private void smoothFreecam$translucent(LivingEntityRenderState state, boolean showBody, boolean translucent, boolean showOutline, CallbackInfoReturnable<RenderType> cir) {
        if (!(state instanceof AvatarRenderState avatarState)) return;

        if (FreecamHandler.isCameraHead(avatarState.id)) {
            Identifier texture = getTextureLocation(avatarState);

            RenderType translucentType = RenderTypes.entityTranslucent(texture);
            // The injection is declared cancellable, so the return value is replaced with the
            // translucent type for the same texture.
            if (cir.isCancellable()) {
                cir.setReturnValue(translucentType);
            }
        }
    }

    @Inject(method = "getModelTint", at = @At("RETURN"), cancellable = true)
    private void smoothFreecam$headTint(LivingEntityRenderState state, CallbackInfoReturnable<Integer> cir) {
        if (!(state instanceof AvatarRenderState avatarState)) return;

        if (FreecamHandler.isCameraHead(avatarState.id)) {
            // ARGB tint with alpha 0xAA (170 of 255) and full white RGB, so with the translucent
            // type the head is partly see-through.
            if (cir.isCancellable())
                cir.setReturnValue(0xAAFFFFFF);
        }
    }

    @Shadow
    protected abstract Identifier getTextureLocation(LivingEntityRenderState livingEntityRenderState);

    /**
     * At HEAD, setting a return value skips the original method and returns 0 for camera heads.
     */
    @Inject(
            method = "getShadowRadius(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;)F",
            at = @At("HEAD"),
            cancellable = true
    )
    private void smoothFreecam$noShadow(LivingEntityRenderState state, CallbackInfoReturnable<Float> cir) {
        if (!(state instanceof AvatarRenderState avatarState)) return;
        if (FreecamHandler.isCameraHead(avatarState.id)) {
            cir.setReturnValue(0.0f);
        }
    }
}
