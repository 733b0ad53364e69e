package org.teltelio.net.smoothfreecamcompat.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.smoothfreecam.FreecamHandler;
import org.teltelio.net.smoothfreecamcompat.SmoothFreecamCompatClient;

/**
 * At the top of every living-entity render submission, looks up the rendered avatar by id in
 * the client world and records whether it is the freecam body double, so the EMF condition in
 * {@link SmoothFreecamCompatClient} can keep the vanilla model for it.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class FreecamBodyVanillaMixin {

    /**
     * Runs at HEAD so the flag is current before the rest of submit renders the avatar.
     */
    @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
    private void smoothFreecamCompat$trackBodyDouble(
            LivingEntityRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            CameraRenderState cameraState,
            CallbackInfo ci
    ) {
        // Only avatar states carry the id looked up here; other living entities render unchanged.
        if (!(state instanceof AvatarRenderState avatarState)) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        // If the client world has no entity with this id, its flag is left as it was.
        Entity entity = mc.level.getEntity(avatarState.id);
        if (entity != null) {
            // The double is checked by entity id, but the flag is keyed by UUID because the EMF
            // condition reads UUIDs.
            if (FreecamHandler.isBodyDouble(entity.getId())) {
                SmoothFreecamCompatClient.onBody(entity);
            } else {
                SmoothFreecamCompatClient.offBody(entity);
            }
        }
    }
}
