/*
 * After the villager model's setupAnim finishes, VillagerClothesHider.apply sets hat visibility
 * from the render state's head armour. Running at TAIL means this setting wins over anything
 * setupAnim itself left on those parts.
 */
package org.teltelio.net.villagerweararmor.mixin;

import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.villagerweararmor.client.VillagerClothesHider;

@Mixin(VillagerModel.class)
public abstract class VillagerModelMixin {
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void villagerWearArmor$hideHatUnderHelmet(VillagerRenderState state, CallbackInfo ci) {
        VillagerClothesHider.apply((VillagerModel) (Object) this, state);
    }
}
