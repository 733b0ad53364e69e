/* Stand-in for the game's point-of-interest index under its Mojang name: the level's nether portal blocks. */
package net.minecraft.world.entity.ai.village.poi;

import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;

public class PoiManager {
    private final Level level;

    public PoiManager(Level level) {
        this.level = level;
    }

    /**
     * Does nothing here, while the game loads and validates the sections in range.
     */
    public void ensureLoadedAndValid(LevelReader reader, BlockPos center, int radius) {
    }

    public Stream<PoiRecord> getInSquare(Predicate<Holder<PoiType>> type, BlockPos center, int radius, Occupancy occupancy) {
        if (!type.test(Holder.of(PoiTypes.NETHER_PORTAL))) return Stream.empty();
        return level.blockPositions().stream()
                .filter(p -> Math.abs(p.getX() - center.getX()) <= radius && Math.abs(p.getZ() - center.getZ()) <= radius)
                .filter(p -> level.getBlockState(p).is(Blocks.NETHER_PORTAL))
                .map(PoiRecord::new);
    }

    public enum Occupancy {
        ANY
    }
}
