/* Stand-in for the game's player inventory under its Mojang name: 36 slots. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SIZE = 36;
    private final List<ItemStack> items = new ArrayList<>();
    /** The selected hotbar slot, 0..8. */
    public int selected;

    /** Takes the stack when there is a free slot. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty() || items.size() >= SIZE) return false;
        items.add(stack);
        return true;
    }

    public List<ItemStack> items() {
        return items;
    }
}
