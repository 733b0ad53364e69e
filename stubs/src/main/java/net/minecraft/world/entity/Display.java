/* Stand-in for the game's display entities under their Mojang name. */
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Shows one item stack, in one of the item display transforms. */
    public static class ItemDisplay extends Display {
        private ItemStack itemStack = ItemStack.EMPTY;
        private ItemDisplayContext itemTransform = ItemDisplayContext.NONE;

        public ItemDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        private void setItemStack(ItemStack stack) {
            this.itemStack = stack;
        }

        private void setItemTransform(ItemDisplayContext transform) {
            this.itemTransform = transform;
        }

        public ItemStack itemStack() {
            return itemStack;
        }

        public ItemDisplayContext itemTransform() {
            return itemTransform;
        }
    }
}
