/*
 * Hooks fire placement so that a fire block set inside a closed frame becomes a portal through
 * CustomPortalHelper, and skips vanilla's own onPlace when that succeeds.
 */
package org.teltelio.net.betternetherportals.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.betternetherportals.portal.CustomPortalHelper;

@Mixin(BaseFireBlock.class)
public abstract class BaseFireBlockMixin {
    /** Fire placed inside a closed frame of any shape lights it, in place of vanilla's rectangle search. */
    @Inject(method = "onPlace", at = @At("HEAD"), cancellable = true)
    private void betterNetherPortals$lightFrame(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston, CallbackInfo ci) {
        // The block check skips fire replacing fire, so only a fresh placement tries to build a
        // portal. Cancelling only on success lets vanilla's onPlace run as usual whenever no
        // portal forms.
        if (!oldState.is(state.getBlock()) && CustomPortalHelper.tryCreatePortal(level, pos)) ci.cancel();
    }
}
