/*
 * Declares the armour accessors that VillagerRenderStateMixin adds to villager render states;
 * VillagerRendererMixin sets them, and the layer and hat hider read them.
 */
package org.teltelio.net.villagerweararmor.client;

import net.minecraft.world.item.ItemStack;

public interface VillagerArmorRenderState {
    ItemStack villagerWearArmor$getHeadArmor();
    void villagerWearArmor$setHeadArmor(ItemStack stack);

    ItemStack villagerWearArmor$getChestArmor();
    void villagerWearArmor$setChestArmor(ItemStack stack);

    ItemStack villagerWearArmor$getFeetArmor();
    void villagerWearArmor$setFeetArmor(ItemStack stack);
}
