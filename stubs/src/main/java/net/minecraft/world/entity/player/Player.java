/* Stand-in for the game's player under its Mojang name (class_1657 above it). */
package net.minecraft.world.entity.player;

import net.minecraft.class_1657;
import net.minecraft.class_1937;

public class Player extends class_1657 {
    public Player(class_1937 level, boolean local) {
        super(level, local);
    }
}
