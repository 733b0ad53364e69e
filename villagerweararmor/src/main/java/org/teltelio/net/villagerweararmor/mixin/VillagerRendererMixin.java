/*
 * At the end of villager render-state extraction, the entity's head, chest and feet items are
 * copied into the state's armour fields for VillagerArmorLayer to read.
 */
package org.teltelio.net.villagerweararmor.mixin;

import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.villagerweararmor.client.VillagerArmorRenderState;

@Mixin(VillagerRenderer.class)
public abstract class VillagerRendererMixin {
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void villagerWearArmor$copyArmor(
            Villager entity,
            VillagerRenderState state,
            float partialTicks,
            CallbackInfo ci
    ) {
        VillagerArmorRenderState armorState = (VillagerArmorRenderState) state;

        // copy() gives the state its own stacks, so the layer draws from what was equipped at
        // extraction even if the entity's equipment changes before drawing.
        armorState.villagerWearArmor$setHeadArmor(entity.getItemBySlot(EquipmentSlot.HEAD).copy());
        armorState.villagerWearArmor$setChestArmor(entity.getItemBySlot(EquipmentSlot.CHEST).copy());
        armorState.villagerWearArmor$setFeetArmor(entity.getItemBySlot(EquipmentSlot.FEET).copy());
    }
}
