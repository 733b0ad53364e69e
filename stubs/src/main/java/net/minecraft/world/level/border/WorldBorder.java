/* Stand-in for the game's world border under its Mojang name. */
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    /**
     * Fixed and centred on the origin here, whereas the game's border can be moved and resized.
     */
    private final double radius = 29_999_984;

    public boolean isWithinBounds(BlockPos pos) {
        return Math.abs(pos.getX() + 0.5) < radius && Math.abs(pos.getZ() + 0.5) < radius;
    }

    public BlockPos clampToBounds(double x, double y, double z) {
        return BlockPos.containing(Math.max(-radius, Math.min(radius - 1, x)), y, Math.max(-radius, Math.min(radius - 1, z)));
    }
}
