/* Stand-in for the game's item model resolver under its 26.x Mojang name: fills an item's render state from the stack. */
package net.minecraft.client.renderer.item;

import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.special.ShieldSpecialRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ItemModelResolver {
    private final ShieldSpecialRenderer shield = new ShieldSpecialRenderer(new ShieldModel());

    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, LivingEntity entity) {
        state.clear();
        if (stack.is(Items.SHIELD)) {
            state.specialRenderer = shield;
            state.foil = stack.hasFoil();
        }
    }
}
