/*
 * Before any living entity's hurtArmor runs, villagers are passed to
 * VillagerArmorUtil.hurtPlayerGivenArmor with the same damage source and amount. The injection
 * does not cancel, so the original armour damage logic still runs afterwards for every entity.
 */
package org.teltelio.net.villagerweararmor.mixin;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.villager.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.villagerweararmor.VillagerArmorUtil;

@Mixin(LivingEntity.class)
public abstract class LivingEntityHurtArmorMixin {
    @Inject(method = "hurtArmor", at = @At("HEAD"))
    private void villagerWearArmor$hurtPlayerGivenArmor(DamageSource source, float amount, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Villager villager) {
            VillagerArmorUtil.hurtPlayerGivenArmor(villager, source, amount);
        }
    }
}
