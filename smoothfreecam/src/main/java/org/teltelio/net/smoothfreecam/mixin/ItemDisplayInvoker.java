/*
 * Gives other code access to Display.ItemDisplay's setItemStack and setItemTransform through Mixin
 * invokers, used by casting an ItemDisplay to this interface.
 */
package org.teltelio.net.smoothfreecam.mixin;

import net.minecraft.world.entity.Display;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Display.ItemDisplay.class)
public interface ItemDisplayInvoker {

    @Invoker("setItemStack")
    void smooth_freecam$setItemStack(ItemStack stack);

    @Invoker("setItemTransform")
    void smooth_freecam$setItemTransform(ItemDisplayContext transform);
}
