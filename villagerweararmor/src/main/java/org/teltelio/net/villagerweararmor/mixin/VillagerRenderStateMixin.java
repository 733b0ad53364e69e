/*
 * Adds three armour stack fields and their accessors to every villager render state, implementing
 * VillagerArmorRenderState so renderer code can cast the state and reach them.
 */
package org.teltelio.net.villagerweararmor.mixin;

import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.teltelio.net.villagerweararmor.client.VillagerArmorRenderState;

@Mixin(VillagerRenderState.class)
public class VillagerRenderStateMixin implements VillagerArmorRenderState {
    /**
     * Starting at ItemStack.EMPTY means a state read before the renderer mixin fills it returns an
     * empty stack instead of null.
     */
    @Unique
    private ItemStack villagerWearArmor$headArmor = ItemStack.EMPTY;

    @Unique
    private ItemStack villagerWearArmor$chestArmor = ItemStack.EMPTY;

    @Unique
    private ItemStack villagerWearArmor$feetArmor = ItemStack.EMPTY;

    @Override
    public ItemStack villagerWearArmor$getHeadArmor() {
        return villagerWearArmor$headArmor;
    }

    @Override
    public void villagerWearArmor$setHeadArmor(ItemStack stack) {
        villagerWearArmor$headArmor = stack;
    }

    @Override
    public ItemStack villagerWearArmor$getChestArmor() {
        return villagerWearArmor$chestArmor;
    }

    @Override
    public void villagerWearArmor$setChestArmor(ItemStack stack) {
        villagerWearArmor$chestArmor = stack;
    }

    @Override
    public ItemStack villagerWearArmor$getFeetArmor() {
        return villagerWearArmor$feetArmor;
    }

    @Override
    public void villagerWearArmor$setFeetArmor(ItemStack stack) {
        villagerWearArmor$feetArmor = stack;
    }
}
