/* Stand-in for the game's dyed colour under its Mojang name. */
package net.minecraft.world.item.component;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public record DyedItemColor(int rgb) {
    /** The undyed leather brown, opaque ARGB. */
    public static final int LEATHER_COLOR = 0xFFA06540;

    /** The stack's dye as opaque ARGB, or the default. */
    public static int getOrDefault(ItemStack stack, int defaultColor) {
        DyedItemColor dye = stack.get(DataComponents.DYED_COLOR);
        return dye == null ? defaultColor : 0xFF000000 | dye.rgb();
    }
}
