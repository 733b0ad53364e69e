/* Stand-in for the game's dropped item under its Mojang name. */
package net.minecraft.world.entity.item;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(class_1937 level, double x, double y, double z, ItemStack item) {
        super(class_1299.field_6052, level);
        this.item = item;
        // Unlike the game's constructor, this gives no random yaw or initial motion.
        setPos(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }
}
