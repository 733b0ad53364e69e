/*
 * Adds a holder UUID to each item render state and brackets the state's submit with a push and a
 * pop on ShieldOwnerContext. ItemModelResolverMixin sets the UUID while resolving the item, and
 * the value is read back through ShieldOwnerHolder.
 */
package org.teltelio.net.animatedshields.mixin.client;

import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.animatedshields.client.ShieldOwnerContext;
import org.teltelio.net.animatedshields.client.ShieldOwnerHolder;

/** Carries the holder's UUID, and makes it the shield owner while the item is drawn. */
@Mixin(ItemStackRenderState.class)
public class ItemStackRenderStateMixin implements ShieldOwnerHolder {
    /**
     * Unique, so the added field cannot collide with vanilla fields or other mixins; it stays null
     * until the resolver sets it.
     */
    @Unique
    private UUID animatedShields$shieldOwner;

    @Override
    public UUID animatedShields$getShieldOwner() {
        return animatedShields$shieldOwner;
    }

    @Override
    public void animatedShields$setShieldOwner(UUID owner) {
        animatedShields$shieldOwner = owner;
    }

    /**
     * Pushed at HEAD so the owner is current for everything submit draws, the shield renderer
     * included.
     */
    @Inject(method = "submit", at = @At("HEAD"))
    private void animatedShields$pushOwner(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outlineColor, CallbackInfo ci) {
        ShieldOwnerContext.push(animatedShields$shieldOwner);
    }

    /**
     * The pop at RETURN pairs with the push at HEAD, so the owner is current only during this
     * submit.
     */
    @Inject(method = "submit", at = @At("RETURN"))
    private void animatedShields$popOwner(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outlineColor, CallbackInfo ci) {
        ShieldOwnerContext.pop();
    }
}
