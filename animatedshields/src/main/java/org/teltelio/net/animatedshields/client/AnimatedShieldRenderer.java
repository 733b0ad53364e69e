/*
 * Decides whether a shield is drawn with an animated texture, and submits it. The owner comes from
 * ShieldOwnerContext, falling back to the local player. Another player's ready remote texture
 * wins; otherwise the local GIF is used when it is configured and loaded. shouldReplace, submit
 * and clientTick call ensureLocalReady first, which reloads the local texture while a GIF is
 * configured but not ready. Both submit and clientTick advance the animation that is chosen.
 */
package org.teltelio.net.animatedshields.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;

import org.teltelio.net.animatedshields.ModConfig;

public final class AnimatedShieldRenderer {
    private AnimatedShieldRenderer() {
    }

    public static boolean shouldReplace() {
        ensureLocalReady();
        UUID owner = resolveOwner();
        if (usesRemoteTexture(owner)) {
            return true;
        }
        return isLocalReady();
    }

    public static void submit(
            ShieldModel shieldModel,
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            int light,
            int overlay,
            boolean hasFoil,
            int outlineColor
    ) {
        ensureLocalReady();

        UUID owner = resolveOwner();
        Identifier textureId;

        if (usesRemoteTexture(owner)) {
            RemoteShieldTextureCache.tick(owner);
            textureId = RemoteShieldTextureCache.textureId(owner);
        } else if (isLocalReady()) {
            AnimatedShieldTextureManager.tick();
            textureId = AnimatedShieldTextureManager.TEXTURE_ID;
        } else {
            return;
        }

        if (textureId == null) {
            return;
        }

        RenderType renderType = AnimatedShieldRenderLayers.gifShield(textureId, hasFoil);
        submitNodeCollector.submitModel(shieldModel, Unit.INSTANCE, poseStack, renderType, light, overlay, outlineColor);
    }

    /**
     * Runs once per client tick so animations keep advancing even when no shield is being drawn;
     * it does nothing outside a world.
     */
    public static void clientTick() {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null) {
            return;
        }

        ensureLocalReady();
        if (AnimatedShieldTextureManager.isReady()) {
            AnimatedShieldTextureManager.tick();
        }
        RemoteShieldTextureCache.tickAll();
    }

    /**
     * True only for a player other than the local one whose remote texture is ready; the local
     * player's own shield always uses the local texture.
     */
    private static boolean usesRemoteTexture(UUID owner) {
        LocalPlayer localPlayer = Minecraft.getInstance().player;
        return localPlayer != null
                && owner != null
                && !owner.equals(localPlayer.getUUID())
                && RemoteShieldTextureCache.isReady(owner);
    }

    private static boolean isLocalReady() {
        return ModConfig.get().hasGif() && AnimatedShieldTextureManager.isReady();
    }

    /**
     * Retries reload on every call while the GIF is configured but not ready, so a failed load is
     * attempted again on the next draw or tick.
     */
    private static void ensureLocalReady() {
        ModConfig config = ModConfig.get();
        if (!config.hasGif()) {
            return;
        }

        if (!AnimatedShieldTextureManager.isReady()) {
            AnimatedShieldTextureManager.reload();
        }
    }

    /**
     * Prefers the owner set in ShieldOwnerContext and falls back to the local player; the result
     * is null when neither is available.
     */
    private static UUID resolveOwner() {
        UUID contextOwner = ShieldOwnerContext.get();
        if (contextOwner != null) {
            return contextOwner;
        }

        LocalPlayer localPlayer = Minecraft.getInstance().player;
        return localPlayer == null ? null : localPlayer.getUUID();
    }

}
