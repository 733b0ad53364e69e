/* Stand-in for the game's level read access under its Mojang name. */
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
