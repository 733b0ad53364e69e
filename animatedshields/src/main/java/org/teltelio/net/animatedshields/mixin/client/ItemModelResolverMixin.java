/*
 * Stores the UUID of the living entity an item is resolved for, or null when there is none, on
 * that item's render state. The cast works because ItemStackRenderStateMixin makes each
 * ItemStackRenderState a ShieldOwnerHolder, and the state pushes this owner when it is submitted.
 */
package org.teltelio.net.animatedshields.mixin.client;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.animatedshields.client.ShieldOwnerHolder;

/** Records who holds the item on its render state. */
@Mixin(ItemModelResolver.class)
public class ItemModelResolverMixin {
    /**
     * At TAIL, so vanilla has finished filling the state first; every call sets the owner again,
     * null included, so a reused state never keeps a stale holder.
     */
    @Inject(method = "updateForLiving", at = @At("TAIL"))
    private void animatedShields$setOwner(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, LivingEntity entity, CallbackInfo ci) {
        ((ShieldOwnerHolder) state).animatedShields$setShieldOwner(entity == null ? null : entity.getUUID());
    }
}
