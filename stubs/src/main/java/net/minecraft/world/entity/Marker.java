/* Stand-in for the game's marker entity under its Mojang name: a point with a rotation, nothing more. */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Marker extends Entity {
    public Marker(EntityType<?> type, Level level) {
        super(type, level);
    }
}
