/* Stand-in for the game's mob under its Mojang name (class_1308 above it). */
package net.minecraft.world.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;

public class Mob extends class_1308 {
    protected Mob(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
    }
}
