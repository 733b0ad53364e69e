/* Stand-in for the game's portal forcer under its Mojang name: builds a 2x3 portal in an obsidian frame. */
package net.minecraft.world.level.portal;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.BlockUtil;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;

public class PortalForcer {
    private final ServerLevel level;

    public PortalForcer(ServerLevel level) {
        this.level = level;
    }

    /**
     * The game first searches nearby for a suitable spot; this stub builds at the given position,
     * overwriting whatever blocks are there.
     */
    public Optional<BlockUtil.FoundRectangle> createPortal(BlockPos at, Direction.Axis axis) {
        Direction along = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        for (int i = -1; i <= 2; i++) {
            for (int up = -1; up <= 3; up++) {
                BlockPos pos = at.relative(along, i).above().relative(Direction.UP, up - 1);
                boolean frame = i == -1 || i == 2 || up == -1 || up == 3;
                level.setBlock(pos, frame ? Blocks.OBSIDIAN.defaultBlockState()
                        : Blocks.NETHER_PORTAL.defaultBlockState().setValue(NetherPortalBlock.AXIS, axis), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
        return Optional.of(new BlockUtil.FoundRectangle(at, 2, 3));
    }
}
