/*
 * Captures an existing portal (its interior, frame and colour) as block offsets from a root
 * position, then rebuilds it in another level near a target spot. capture flood-fills the portal
 * blocks and then walks the frame in the portal's plane. placeNear then tries three search
 * strategies in turn: on solid ground, in open air, and finally carving through terrain. Every
 * candidate root must pass the footprint, support, clearance and hazard checks before pasteSafe
 * writes the frame, clears room around it, patches the ground below and re-sets the portal blocks.
 */
package org.teltelio.net.betternetherportals.portal;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class PortalBlueprint {
    /**
     * Radius of the square rings searched around the target; rings 0 to 32 cover a 65 by 65 block
     * area of columns.
     */
    private static final int SEARCH_RADIUS = 32;
    /**
     * Upper bound on captured frame blocks, 1764, which stops the frame walk from spreading
     * through a large mass of connected frame material.
     */
    private static final int MAX_FRAME_BLOCKS = 42 * 42;

    private final Direction.Axis axis;
    private final PortalColor color;
    /**
     * Offsets are relative to the capture root, which is itself an interior block, so
     * interiorOffsets always contains (0,0,0) for a captured blueprint.
     */
    private final Set<BlockPos> interiorOffsets;
    private final Set<BlockPos> obsidianOffsets;
    private final Set<BlockPos> cryingOffsets;
    /**
     * Lowest relative Y across all offsets; search code subtracts it from a target Y so that the
     * blueprint's bottom layer lands on that Y.
     */
    private final int minRelY;
    private final int maxRelY;

    private PortalBlueprint(Direction.Axis axis, PortalColor color, Set<BlockPos> interiorOffsets, Set<BlockPos> obsidianOffsets, Set<BlockPos> cryingOffsets) {
        this.axis = axis;
        this.color = color;
        this.interiorOffsets = Set.copyOf(interiorOffsets);
        this.obsidianOffsets = Set.copyOf(obsidianOffsets);
        this.cryingOffsets = Set.copyOf(cryingOffsets);
        // Starts from the first offset rather than Integer extremes; with no offsets at all both
        // bounds stay 0, which capture never produces because it rejects an empty interior.
        int minY = 0, maxY = 0;
        boolean first = true;
        for (BlockPos offset : allOffsets()) {
            if (first) { minY = maxY = offset.getY(); first = false; }
            else { minY = Math.min(minY, offset.getY()); maxY = Math.max(maxY, offset.getY()); }
        }
        this.minRelY = minY;
        this.maxRelY = maxY;
    }

    public Direction.Axis axis() { return axis; }
    public PortalColor color() { return color; }

    public static Optional<PortalBlueprint> capture(BlockGetter level, BlockPos portalPos) {
        if (!ModBlocks.isPortal(level.getBlockState(portalPos))) return Optional.empty();
        Direction.Axis axis = portalAxis(level.getBlockState(portalPos));
        // The interior flood starts from the root given by the helper, so every offset and the
        // colour are taken relative to that block.
        BlockPos root = CustomPortalHelper.findPortalRoot(level, portalPos);
        Set<BlockPos> interior = new HashSet<>();
        collectConnected(level, root, interior, true);
        // MAX_AREA caps the interior at 441 blocks. The interior flood uses all six directions, but
        // the frame search below stays in the portal's plane.
        if (interior.isEmpty() || interior.size() > CustomPortalHelper.MAX_AREA) return Optional.empty();
        // Frame blocks are seeded from plane neighbours of interior blocks, then grown
        // breadth-first through further frame blocks in the same plane.
        Set<BlockPos> frame = new HashSet<>();
        Queue<BlockPos> frameQueue = new ArrayDeque<>();
        for (BlockPos pos : interior) {
            for (Direction dir : CustomPortalHelper.planeDirections(axis)) {
                BlockPos neighbor = pos.relative(dir);
                if (!interior.contains(neighbor) && !frame.contains(neighbor) && CustomPortalHelper.isFrame(level.getBlockState(neighbor))) {
                    BlockPos frozen = neighbor.immutable();
                    frame.add(frozen);
                    frameQueue.add(frozen);
                }
            }
        }
        while (!frameQueue.isEmpty()) {
            // The cap is tested before each poll, so the set can overshoot 1764 by the neighbours
            // added in one step (or by the initial seeding) before the capture gives up.
            if (frame.size() > MAX_FRAME_BLOCKS) return Optional.empty();
            BlockPos current = frameQueue.poll();
            for (Direction dir : CustomPortalHelper.planeDirections(axis)) {
                BlockPos next = current.relative(dir);
                if (!frame.contains(next) && !interior.contains(next) && CustomPortalHelper.isFrame(level.getBlockState(next))) {
                    BlockPos frozen = next.immutable();
                    frame.add(frozen);
                    frameQueue.add(frozen);
                }
            }
        }
        if (frame.isEmpty()) return Optional.empty();
        // Colour is read from the root block only; other interior blocks are assumed to share it.
        PortalColor color = PortalColors.get(level.getBlockState(root));
        Set<BlockPos> interiorOffsets = new HashSet<>();
        Set<BlockPos> obsidianOffsets = new HashSet<>();
        Set<BlockPos> cryingOffsets = new HashSet<>();
        for (BlockPos pos : interior) interiorOffsets.add(pos.subtract(root));
        // Crying obsidian is kept apart so the copy reproduces it; any other frame block the
        // helper accepts is rebuilt as plain obsidian.
        for (BlockPos pos : frame) {
            BlockPos offset = pos.subtract(root);
            if (level.getBlockState(pos).is(Blocks.CRYING_OBSIDIAN)) cryingOffsets.add(offset);
            else obsidianOffsets.add(offset);
        }
        return Optional.of(new PortalBlueprint(axis, color, interiorOffsets, obsidianOffsets, cryingOffsets));
    }

    /**
     * Returns the root where the copy was pasted, or empty if all three searches fail, in which
     * case nothing is written. The strategies run in order of least disturbance: grounded, then
     * open air, then carving.
     */
    public Optional<BlockPos> placeNear(ServerLevel level, BlockPos approximatePos) {
        WorldBorder border = level.getWorldBorder();
        // Clamping first keeps the ring search centred inside the border even when the target lies
        // outside it.
        BlockPos clamped = border.clampToBounds(approximatePos.getX(), approximatePos.getY(), approximatePos.getZ());
        Optional<BlockPos> grounded = findGroundedSpot(level, clamped, border);
        if (grounded.isPresent()) {
            pasteSafe(level, grounded.get(), false);
            return grounded;
        }
        Optional<BlockPos> openAir = findOpenAirSpot(level, clamped, border);
        if (openAir.isPresent()) {
            pasteSafe(level, openAir.get(), false);
            return openAir;
        }
        Optional<BlockPos> carved = findCarveSpot(level, clamped, border);
        if (carved.isPresent()) {
            pasteSafe(level, carved.get(), true);
            return carved;
        }
        return Optional.empty();
    }

    private Optional<BlockPos> findGroundedSpot(ServerLevel level, BlockPos center, WorldBorder border) {
        int minBuild = safeMinY(level);
        int maxBuild = safeMaxY(level);
        for (int r = 0; r <= SEARCH_RADIUS; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Only cells exactly r blocks away in Chebyshev distance are visited, so each
                    // ring is its perimeter: 1 column for r = 0, then 8r columns, nearer columns
                    // first.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                    Optional<BlockPos> spot = findGroundedInColumn(level, center.getX() + dx, center.getZ() + dz, center.getY(), minBuild, maxBuild, border);
                    if (spot.isPresent()) return spot;
                }
            }
        }
        return Optional.empty();
    }

    private Optional<BlockPos> findGroundedInColumn(ServerLevel level, int x, int z, int preferredY, int minBuild, int maxBuild, WorldBorder border) {
        // Scans downward from 16 above to 48 below the preferred Y, clamped to the safe build
        // range; with preferred Y 70 that is Y 86 down to 22.
        int yStart = Math.min(maxBuild, Math.max(minBuild, preferredY + 16));
        int yEnd = Math.max(minBuild, preferredY - 48);
        for (int surfaceY = yStart; surfaceY >= yEnd; surfaceY--) {
            BlockPos surface = new BlockPos(x, surfaceY, z);
            if (!isSolidGround(level, surface) || isUnsafeSurface(level.getBlockState(surface)) || level.getBlockState(surface).is(Blocks.BEDROCK)) continue;
            // Places the lowest offset at surfaceY + 1; for example minRelY = -1 and surface 64
            // gives root 66, so the bottom frame row sits at 65, directly on the surface.
            BlockPos root = new BlockPos(x, surfaceY + 1 - minRelY, z);
            if (canPlaceFootprint(level, root, border, false) && hasSolidSupport(level, root) && hasPlayerClearance(level, root, false)) {
                return Optional.of(root.immutable());
            }
        }
        return Optional.empty();
    }

    private Optional<BlockPos> findOpenAirSpot(ServerLevel level, BlockPos center, WorldBorder border) {
        return scanAirOrCarve(level, center, border, false);
    }

    private Optional<BlockPos> findCarveSpot(ServerLevel level, BlockPos center, WorldBorder border) {
        return scanAirOrCarve(level, center, border, true);
    }

    private Optional<BlockPos> scanAirOrCarve(ServerLevel level, BlockPos center, WorldBorder border, boolean carve) {
        // Keeps four blocks of margin from the safe limits, unlike the grounded search.
        int minBuild = safeMinY(level) + 4;
        int maxBuild = safeMaxY(level) - 4;
        int preferredY = Math.min(maxBuild, Math.max(minBuild, center.getY()));
        for (int r = 0; r <= SEARCH_RADIUS; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                    for (int dy = 0; dy <= 24; dy++) {
                        // Tries Y values alternating outward from the preferred height (p, p+1,
                        // p-1, p+2, ...) up to 24 away, so the closest heights are tested first in
                        // each column.
                        int[] ys = dy == 0 ? new int[]{preferredY} : new int[]{preferredY + dy, preferredY - dy};
                        for (int y : ys) {
                            if (y < minBuild || y > maxBuild) continue;
                            // Places the blueprint's lowest layer at y, so the whole structure
                            // lies at or above the scanned height.
                            BlockPos root = new BlockPos(center.getX() + dx, y - minRelY, center.getZ() + dz);
                            if (canPlaceFootprint(level, root, border, carve) && hasPlayerClearance(level, root, carve)) return Optional.of(root.immutable());
                        }
                    }
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Checks run from cheapest to most expensive: root inside the border and height range, each
     * footprint block placeable, and then the large hazard scan.
     */
    private boolean canPlaceFootprint(ServerLevel level, BlockPos root, WorldBorder border, boolean carve) {
        if (!border.isWithinBounds(root) || !fitsInWorld(level, root)) return false;
        for (BlockPos offset : allOffsets()) {
            BlockPos pos = root.offset(offset);
            if (!border.isWithinBounds(pos) || !canOverwrite(level.getBlockState(pos), carve)) return false;
        }
        return isEnvironmentSafe(level, root);
    }

    private boolean fitsInWorld(ServerLevel level, BlockPos root) {
        int minBuild = safeMinY(level);
        int maxBuild = safeMaxY(level);
        for (BlockPos offset : allOffsets()) {
            int y = root.getY() + offset.getY();
            if (y < minBuild || y > maxBuild) return false;
        }
        return true;
    }

    /**
     * For a vertical portal only the bottom row needs ground; for a flat portal every block shares
     * one layer, so every block needs ground beneath it.
     */
    private boolean hasSolidSupport(ServerLevel level, BlockPos root) {
        for (BlockPos offset : allOffsets()) {
            if (axis != Direction.Axis.Y && offset.getY() != minRelY) continue;
            BlockPos below = root.offset(offset).below();
            if (!isSolidGround(level, below) || isUnsafeSurface(level.getBlockState(below))) return false;
        }
        return true;
    }

    /**
     * Without carving the clearance must already be passable; with carving any block canOverwrite
     * accepts may later be removed, and existing portal or frame blocks are tolerated.
     */
    private boolean hasPlayerClearance(ServerLevel level, BlockPos root, boolean carve) {
        for (BlockPos pos : safetyAirPositions(root)) {
            BlockState state = level.getBlockState(pos);
            if (carve) {
                if (!canOverwrite(state, true) && !ModBlocks.isPortal(state) && !CustomPortalHelper.isFrame(state)) return false;
            } else if (!isOpenForPlayer(state)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects a root if any lava, fire, magma or liquid lies within the footprint's bounding box
     * grown by two blocks sideways, two below and three above. A 4-wide, 5-tall portal on the X
     * axis scans 8 x 5 x 10 = 400 blocks.
     */
    private boolean isEnvironmentSafe(ServerLevel level, BlockPos root) {
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        for (BlockPos offset : allOffsets()) {
            BlockPos pos = root.offset(offset);
            minX = Math.min(minX, pos.getX());
            maxX = Math.max(maxX, pos.getX());
            minY = Math.min(minY, pos.getY());
            maxY = Math.max(maxY, pos.getY());
            minZ = Math.min(minZ, pos.getZ());
            maxZ = Math.max(maxZ, pos.getZ());
        }
        for (int x = minX - 2; x <= maxX + 2; x++) {
            for (int z = minZ - 2; z <= maxZ + 2; z++) {
                for (int y = minY - 2; y <= maxY + 3; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (isUnsafeSurface(state) || state.liquid()) return false;
                }
            }
        }
        return true;
    }

    private void pasteSafe(ServerLevel level, BlockPos root, boolean carve) {
        // The footprint goes in first so that clearSafetyVolume, which skips portal and frame
        // blocks, leaves the new structure alone while clearing around it.
        pasteFootprint(level, root);
        clearSafetyVolume(level, root);
        ensureMinimalSupport(level, root);
        BlockState portal = portalState();
        // Re-setting the interior with full updates lets neighbours and clients react now that the
        // frame and its surroundings are final.
        for (BlockPos offset : interiorOffsets) level.setBlock(root.offset(offset), portal, Block.UPDATE_ALL);
    }

    private void pasteFootprint(ServerLevel level, BlockPos root) {
        // Client sync without neighbour shape updates, so blocks react nothing while the structure
        // is only partly built.
        int silent = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
        for (BlockPos offset : obsidianOffsets) level.setBlock(root.offset(offset), Blocks.OBSIDIAN.defaultBlockState(), silent);
        for (BlockPos offset : cryingOffsets) level.setBlock(root.offset(offset), Blocks.CRYING_OBSIDIAN.defaultBlockState(), silent);
        BlockState portal = portalState();
        for (BlockPos offset : interiorOffsets) level.setBlock(root.offset(offset), portal, silent);
    }

    private void clearSafetyVolume(ServerLevel level, BlockPos root) {
        for (BlockPos pos : safetyAirPositions(root)) {
            BlockState state = level.getBlockState(pos);
            // Bedrock, portal and frame blocks are left in place; anything else canOverwrite
            // accepts in carve mode, plus liquids and hazards, becomes air.
            if (ModBlocks.isPortal(state) || CustomPortalHelper.isFrame(state) || state.is(Blocks.BEDROCK)) continue;
            if (canOverwrite(state, true) || state.liquid() || isUnsafeSurface(state)) {
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
    }

    private void ensureMinimalSupport(ServerLevel level, BlockPos root) {
        // Filler matches the dimension: netherrack in the Nether, stone elsewhere.
        BlockState filler = level.dimension() == Level.NETHER ? Blocks.NETHERRACK.defaultBlockState() : Blocks.STONE.defaultBlockState();
        for (BlockPos offset : allOffsets()) {
            if (axis != Direction.Axis.Y && offset.getY() != minRelY) continue;
            BlockPos below = root.offset(offset).below();
            BlockState state = level.getBlockState(below);
            if (state.is(Blocks.BEDROCK) || CustomPortalHelper.isFrame(state) || ModBlocks.isPortal(state)) continue;
            // Only liquid or hazardous blocks below are replaced; air is left as is, so a portal
            // placed in open air can still float.
            if (state.liquid() || isUnsafeSurface(state)) {
                level.setBlock(below, filler, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
    }

    /**
     * Flat portals get a 3-block-high slab above their bounding box, widened by one on each side;
     * a 4 by 4 frame yields 6 x 6 x 3 = 108 positions. Vertical portals get the interior, the
     * blocks in front of and behind it, and the footprint's full bounding box.
     */
    private Set<BlockPos> safetyAirPositions(BlockPos root) {
        Set<BlockPos> positions = new HashSet<>();
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        for (BlockPos offset : allOffsets()) {
            BlockPos pos = root.offset(offset);
            minX = Math.min(minX, pos.getX());
            maxX = Math.max(maxX, pos.getX());
            minY = Math.min(minY, pos.getY());
            maxY = Math.max(maxY, pos.getY());
            minZ = Math.min(minZ, pos.getZ());
            maxZ = Math.max(maxZ, pos.getZ());
        }
        if (axis == Direction.Axis.Y) {
            for (int x = minX - 1; x <= maxX + 1; x++) {
                for (int z = minZ - 1; z <= maxZ + 1; z++) {
                    for (int y = maxY + 1; y <= maxY + 3; y++) {
                        positions.add(new BlockPos(x, y, z));
                    }
                }
            }
        } else {
            // The cross axis is the horizontal one perpendicular to the portal plane, the
            // direction a player walks through.
            Direction.Axis cross = axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
            for (BlockPos offset : interiorOffsets) {
                BlockPos base = root.offset(offset);
                positions.add(base);
                positions.add(base.relative(Direction.fromAxisAndDirection(cross, Direction.AxisDirection.POSITIVE)));
                positions.add(base.relative(Direction.fromAxisAndDirection(cross, Direction.AxisDirection.NEGATIVE)));
            }
            for (int x = minX; x <= maxX; x++) {
                for (int y = minY; y <= maxY; y++) {
                    for (int z = minZ; z <= maxZ; z++) {
                        positions.add(new BlockPos(x, y, z));
                    }
                }
            }
        }
        return positions;
    }

    private BlockState portalState() {
        // Flat portals use the mod's own block; vertical ones reuse the vanilla portal with its
        // axis set, and both get the captured colour.
        if (axis == Direction.Axis.Y) return PortalColors.withColor(ModBlocks.FLAT_NETHER_PORTAL.defaultBlockState(), color);
        return PortalColors.withColor(Blocks.NETHER_PORTAL.defaultBlockState().setValue(NetherPortalBlock.AXIS, axis), color);
    }

    /**
     * Builds a fresh union on every call, so callers inside search loops pay for a new set each
     * time.
     */
    private Set<BlockPos> allOffsets() {
        Set<BlockPos> all = new HashSet<>(interiorOffsets.size() + obsidianOffsets.size() + cryingOffsets.size());
        all.addAll(interiorOffsets);
        all.addAll(obsidianOffsets);
        all.addAll(cryingOffsets);
        return all;
    }

    /**
     * Breadth-first flood over all six directions from start; start is added to out even if it
     * does not match, and portalsOnly chooses between portal blocks and frame blocks as the
     * connecting material.
     */
    private static void collectConnected(BlockGetter level, BlockPos start, Set<BlockPos> out, boolean portalsOnly) {
        Queue<BlockPos> queue = new ArrayDeque<>();
        queue.add(start.immutable());
        out.add(start.immutable());
        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            for (Direction dir : Direction.values()) {
                BlockPos next = current.relative(dir);
                if (out.contains(next)) continue;
                BlockState state = level.getBlockState(next);
                boolean match = portalsOnly ? ModBlocks.isPortal(state) : CustomPortalHelper.isFrame(state);
                if (match) {
                    out.add(next.immutable());
                    queue.add(next.immutable());
                }
            }
        }
    }

    private static Direction.Axis portalAxis(BlockState state) {
        if (state.is(ModBlocks.FLAT_NETHER_PORTAL)) return Direction.Axis.Y;
        // A block without an AXIS property falls back to X.
        return state.getOptionalValue(NetherPortalBlock.AXIS).orElse(Direction.Axis.X);
    }

    private static int safeMinY(ServerLevel level) {
        // One above the bottom of the world, which keeps support checks off the lowest layer.
        return level.getMinY() + 1;
    }

    private static int safeMaxY(ServerLevel level) {
        // In dimensions with a ceiling the limit comes from logical height minus 8; with a minimum
        // Y of 0 and logical height 128 the cap is 120.
        if (level.dimensionType().hasCeiling()) return level.getMinY() + level.dimensionType().logicalHeight() - 8;
        return level.getMaxY() - 2;
    }

    private static boolean isSolidGround(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || state.liquid() || isUnsafeSurface(state)) return false;
        // Solid means having a non-empty collision shape, so grass, flowers and similar plants do
        // not count as ground.
        VoxelShape shape = state.getCollisionShape(level, pos);
        return !shape.isEmpty();
    }

    private static boolean isUnsafeSurface(BlockState state) {
        // The fluid-state checks also catch lava held inside other blocks, not only the lava block
        // itself.
        return state.is(Blocks.LAVA) || state.is(Blocks.MAGMA_BLOCK) || state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)
                || state.getFluidState().is(Fluids.LAVA)
                || state.getFluidState().is(Fluids.FLOWING_LAVA);
    }

    private static boolean isOpenForPlayer(BlockState state) {
        // Liquids count as open here; isEnvironmentSafe rejects them separately during placement
        // checks.
        return state.isAir() || state.canBeReplaced() || state.liquid() || ModBlocks.isPortal(state);
    }

    private static boolean canOverwrite(BlockState state, boolean carve) {
        // Blocks on this list are never overwritten in any mode.
        if (state.is(Blocks.BEDROCK) || state.is(Blocks.END_PORTAL) || state.is(Blocks.END_PORTAL_FRAME) || state.is(Blocks.END_GATEWAY)
                || state.is(Blocks.COMMAND_BLOCK) || state.is(Blocks.CHAIN_COMMAND_BLOCK) || state.is(Blocks.REPEATING_COMMAND_BLOCK)
                || state.is(Blocks.STRUCTURE_BLOCK) || state.is(Blocks.JIGSAW) || state.is(Blocks.BARRIER) || state.is(Blocks.LIGHT)) return false;
        if (carve) return true;
        // Without carving, only empty, replaceable or liquid spots, existing portal parts and the
        // listed common terrain blocks may be built over.
        return state.isAir() || state.canBeReplaced() || state.liquid() || ModBlocks.isPortal(state) || CustomPortalHelper.isFrame(state)
                || state.is(Blocks.NETHERRACK) || state.is(Blocks.SOUL_SAND) || state.is(Blocks.SOUL_SOIL) || state.is(Blocks.GRAVEL)
                || state.is(Blocks.BASALT) || state.is(Blocks.BLACKSTONE) || state.is(Blocks.MAGMA_BLOCK) || state.is(Blocks.DIRT)
                || state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.STONE) || state.is(Blocks.DEEPSLATE) || state.is(Blocks.TUFF);
    }
}
