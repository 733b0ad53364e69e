/* Stand-in for the game's player abilities under their Mojang name (class_1656 above them). */
package net.minecraft.world.entity.player;

import net.minecraft.class_1656;

public class Abilities extends class_1656 {
    public boolean instabuild;
    public boolean flying;
}
