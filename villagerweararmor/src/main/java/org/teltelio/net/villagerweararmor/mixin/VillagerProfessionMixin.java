/*
 * Each time a villager's data is set, VillagerArmorUtil.stripHelmetIfFarmer is called with that
 * villager once the original method body has completed. The data argument goes unused; only the
 * villager is passed on.
 */
package org.teltelio.net.villagerweararmor.mixin;

import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.villagerweararmor.VillagerArmorUtil;

@Mixin(Villager.class)
public abstract class VillagerProfessionMixin {
    @Inject(method = "setVillagerData", at = @At("TAIL"))
    private void villagerWearArmor$stripHelmetWhenFarmer(VillagerData data, CallbackInfo ci) {
        VillagerArmorUtil.stripHelmetIfFarmer((Villager) (Object) this);
    }
}
