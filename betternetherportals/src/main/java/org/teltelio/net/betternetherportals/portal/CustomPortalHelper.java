package org.teltelio.net.betternetherportals.portal;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Static helpers that find obsidian-enclosed areas in a single plane, then fill or revalidate
 * them.
 */
public final class CustomPortalHelper {

    /** Largest interior, in blocks, a portal may have. */
    static final int MAX_AREA = 441;

    private CustomPortalHelper() {}

    // ---------------------------------------------------------------
    // Lighting
    // ---------------------------------------------------------------

    public static boolean tryCreatePortal(Level level, BlockPos origin) {
        // Lighting is server-only and limited to the overworld and the Nether. Anywhere else,
        // nothing is placed.
        if (level.isClientSide() || !isPortalDimension(level)) {
            return false;
        }

        // Direction.Axis.values() runs X, Y, Z, and the first enclosed plane wins. An origin
        // enclosed in several planes therefore lights along X first.
        for (Direction.Axis axis : Direction.Axis.values()) {
            Optional<PortalFill> fill = findPortal(level, origin, axis);
            if (fill.isPresent()) {
                fill.get().place(level);
                return true;
            }
        }

        return false;
    }

    /**
     * True when the portal block at {@code portalPos} is still part of a
     * fully enclosed area. The walk stops once the interior exceeds
     * {@link #MAX_AREA} blocks, so the cost of this check is bounded.
     */
    public static boolean isPortalStillValid(BlockGetter level, BlockPos portalPos, Direction.Axis axis) {
        // Uses the same fill as lighting. Portal blocks count as replaceable, so an existing
        // portal still passes this check.
        return findPortal(level, portalPos, axis).isPresent();
    }

    // ---------------------------------------------------------------
    // Portal detection
    // ---------------------------------------------------------------

    /**
     * Walks the planar connected region containing {@code origin} and, if it
     * is fully enclosed by frame blocks (obsidian or crying obsidian), returns
     * the interior blocks that would become an {@code axis}-oriented portal.
     *
     * <p>The walk is not bounded by a box: it gives up once the interior
     * exceeds {@link #MAX_AREA} blocks.</p>
     */
    public static Optional<PortalFill> findPortal(BlockGetter level, BlockPos origin, Direction.Axis axis) {
        // The origin itself must be fillable; a frame block or any other solid block there means
        // no portal.
        if (!isReplaceable(level.getBlockState(origin))) {
            return Optional.empty();
        }

        Direction[] planeDirs = planeDirections(axis);
        Set<BlockPos> interior = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();

        // Stored immutable, because a mutable BlockPos from a caller could change while inside the
        // set.
        queue.add(origin.immutable());
        interior.add(origin.immutable());

        while (!queue.isEmpty()) {
            // Interiors larger than MAX_AREA always fail. Every block added is also queued, so
            // this check runs again before the loop can end.
            if (interior.size() > MAX_AREA) {
                return Optional.empty();
            }

            BlockPos current = queue.poll();
            for (Direction dir : planeDirs) {
                BlockPos next = current.relative(dir);
                // Only interior blocks are tracked, so frame blocks can be read more than once.
                if (interior.contains(next)) {
                    continue;
                }

                BlockState state = level.getBlockState(next);
                if (isReplaceable(state)) {
                    interior.add(next.immutable());
                    queue.add(next.immutable());
                } else if (!isFrame(state)) {
                    // Leak: this planar region is not enclosed by frame.
                    return Optional.empty();
                }
            }
        }

        if (interior.isEmpty()) {
            return Optional.empty();
        }

        // Every in-plane neighbour outside the interior must be a frame block.
        for (BlockPos pos : interior) {
            for (Direction dir : planeDirs) {
                BlockPos neighbor = pos.relative(dir);
                if (!interior.contains(neighbor) && !isFrame(level.getBlockState(neighbor))) {
                    return Optional.empty();
                }
            }
        }

        return Optional.of(new PortalFill(interior, axis));
    }

    public static boolean isFrame(BlockState state) {
        return state.is(Blocks.OBSIDIAN) || state.is(Blocks.CRYING_OBSIDIAN);
    }

    /**
     * Fire counts as replaceable so the flame that lit the frame gets overwritten. Portal blocks
     * count so an existing portal revalidates.
     */
    public static boolean isReplaceable(BlockState state) {
        return state.isAir()
                || state.is(Blocks.FIRE)
                || state.is(Blocks.SOUL_FIRE)
                || ModBlocks.isPortal(state);
    }

    public static boolean isPortalDimension(Level level) {
        // The End and every other dimension return false.
        return level.dimension() == Level.OVERWORLD || level.dimension() == Level.NETHER;
    }

    /**
     * Returns the smallest position (by x, then y, then z) among all portal blocks connected to
     * start through any face. Every block of one portal therefore gets the same key. A non-portal
     * start is returned unchanged, and the walk has no size limit.
     */
    public static BlockPos findPortalRoot(BlockGetter level, BlockPos start) {
        if (!ModBlocks.isPortal(level.getBlockState(start))) {
            return start.immutable();
        }

        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();

        BlockPos root = start.immutable();

        queue.add(root);
        visited.add(root);

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();

            if (comparePos(current, root) < 0) {
                root = current;
            }

            // All six directions are followed, so touching portals of different axes merge into
            // one region.
            for (Direction dir : Direction.values()) {
                BlockPos next = current.relative(dir);

                if (!visited.contains(next)
                        && ModBlocks.isPortal(level.getBlockState(next))) {

                    visited.add(next.immutable());
                    queue.add(next.immutable());
                }
            }
        }

        return root;
    }

    /**
     * Orders by x, then y, then z; for example, (0,5,9) sorts before (1,0,0).
     */
    private static int comparePos(BlockPos a, BlockPos b) {

        if (a.getX() != b.getX()) {
            return Integer.compare(a.getX(), b.getX());
        }

        if (a.getY() != b.getY()) {
            return Integer.compare(a.getY(), b.getY());
        }

        return Integer.compare(a.getZ(), b.getZ());
    }

    public static boolean isNetherPortal(BlockGetter level, BlockPos pos) {
        return ModBlocks.isPortal(level.getBlockState(pos));
    }

    /**
     * Returns the four in-plane neighbours: X spans x and y, Z spans z and y, and Y (floor) spans
     * x and z.
     */
    public static Direction[] planeDirections(Direction.Axis axis) {
        return switch (axis) {
            case X -> new Direction[] {Direction.EAST, Direction.WEST, Direction.UP, Direction.DOWN};
            case Z -> new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.UP, Direction.DOWN};
            case Y -> new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
        };
    }

    /**
     * An enclosed interior area, ready to be filled with portal blocks.
     */
    public record PortalFill(Set<BlockPos> interior, Direction.Axis axis) {

        /**
         * Fills the whole enclosed area with neutral portal blocks of the
         * correct variant for {@link #axis}.
         */
        public void place(LevelAccessor level) {
            BlockState portal;
            // Floor portals use the separate flat block, while vanilla's portal gets the
            // horizontal axis. Both always start with color NONE.
            if (axis == Direction.Axis.Y) {
                portal = PortalColors.withColor(ModBlocks.FLAT_NETHER_PORTAL.defaultBlockState(), PortalColor.NONE);
            } else {
                portal = PortalColors.withColor(
                        Blocks.NETHER_PORTAL.defaultBlockState()
                                .setValue(NetherPortalBlock.AXIS, axis),
                        PortalColor.NONE
                );
            }
            for (BlockPos pos : interior) {
                // UPDATE_KNOWN_SHAPE skips neighbour shape updates, so a half-filled area doesn't
                // run updateShape validation on each new block. No neighbour block updates are
                // sent either.
                level.setBlock(pos, portal, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
    }
}
