/* Stand-in for the game's block rectangle helper under its Mojang name. */
package net.minecraft.util;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public final class BlockUtil {
    private BlockUtil() {
    }

    /**
     * The rectangle in the plane of the two axes around center whose blocks all pass: as wide as
     * the run through center along axis1 (up to max1), then as tall as every column allows (up to max2).
     */
    public static FoundRectangle getLargestRectangleAround(BlockPos center, Direction.Axis axis1, int max1, Direction.Axis axis2, int max2, Predicate<BlockPos> test) {
        Direction d1 = positive(axis1), d2 = positive(axis2);
        int lo1 = 0, hi1 = 0;
        while (lo1 < max1 - 1 && test.test(center.relative(d1, -(lo1 + 1)))) lo1++;
        while (lo1 + hi1 < max1 - 1 && test.test(center.relative(d1, hi1 + 1))) hi1++;
        BlockPos start = center.relative(d1, -lo1);
        int width = lo1 + hi1 + 1;
        int lo2 = 0, hi2 = 0;
        while (lo2 < max2 - 1 && row(start.relative(d2, -(lo2 + 1)), d1, width, test)) lo2++;
        while (lo2 + hi2 < max2 - 1 && row(start.relative(d2, hi2 + 1), d1, width, test)) hi2++;
        return new FoundRectangle(start.relative(d2, -lo2), width, lo2 + hi2 + 1);
    }

    private static boolean row(BlockPos from, Direction along, int width, Predicate<BlockPos> test) {
        for (int i = 0; i < width; i++) if (!test.test(from.relative(along, i))) return false;
        return true;
    }

    private static Direction positive(Direction.Axis axis) {
        return axis == Direction.Axis.X ? Direction.EAST : axis == Direction.Axis.Y ? Direction.UP : Direction.SOUTH;
    }

    public static class FoundRectangle {
        public final BlockPos minCorner;
        public final int axis1Size;
        public final int axis2Size;

        public FoundRectangle(BlockPos minCorner, int axis1Size, int axis2Size) {
            this.minCorner = minCorner;
            this.axis1Size = axis1Size;
            this.axis2Size = axis2Size;
        }
    }
}
