/*
 * Replaces the nether portal sprite on the level loading screen with the tinted sprite from
 * PortalLoadingTint whenever one exists.
 */
package org.teltelio.net.betternetherportals.mixin.client;

import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.teltelio.net.betternetherportals.portal.PortalLoadingTint;

@Mixin(LevelLoadingScreen.class)
public abstract class LevelLoadingScreenMixin {

    @Shadow
    private TextureAtlasSprite cachedNetherPortalSprite;

    /**
     * Uses the tinted portal sprite on the loading screen when one is
     * available; otherwise vanilla's sprite is kept.
     */
    @Inject(method = "getNetherPortalSprite", at = @At("HEAD"), cancellable = true)
    private void betterNetherPortals$dyedLoadingSprite(CallbackInfoReturnable<TextureAtlasSprite> cir) {
        // A null sprite means no tint is available. The method then falls through to vanilla's own
        // body.
        TextureAtlasSprite sprite = PortalLoadingTint.spriteOrNull();
        if (sprite != null) {
            // The cached field is updated as well, so any later read of the cache sees the tinted
            // sprite too.
            this.cachedNetherPortalSprite = sprite;
            cir.setReturnValue(sprite);
        }
    }
}
