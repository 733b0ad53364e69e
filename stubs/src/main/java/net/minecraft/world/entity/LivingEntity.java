/* Stand-in for the game's living entity under its Mojang name (class_1309 above it). */
package net.minecraft.world.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;

public class LivingEntity extends class_1309 {
    protected LivingEntity(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
    }
}
