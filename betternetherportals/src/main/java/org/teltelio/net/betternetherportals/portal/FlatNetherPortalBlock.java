/*
 * Defines the floor portal block, a slab that carries a colour property and turns itself to air
 * when its flat frame no longer checks out. It hands entities to the portal system and borrows
 * wait times and transitions from the vanilla nether portal.
 */
package org.teltelio.net.betternetherportals.portal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The floor portal: a thin slab lit inside a frame that lies flat. It teleports through
 * PortalTeleport, stays while its frame in the Y plane is closed, and tints its particles and the
 * loading screen like the upright portal.
 */
public class FlatNetherPortalBlock extends Block implements Portal {
    /**
     * Spans y 6 to 10 in sixteenths, a slab 4/16 thick through the middle of the cell; the same
     * box serves as its shape.
     */
    private static final VoxelShape SHAPE = Block.box(0.0, 6.0, 0.0, 16.0, 10.0, 16.0);

    public FlatNetherPortalBlock(Properties properties) {
        super(properties);
        // Every new portal starts undyed. COLOR can only be set here because the Block constructor
        // has already built the state definition through createBlockStateDefinition.
        registerDefaultState(stateDefinition.any().setValue(PortalColors.COLOR, PortalColor.NONE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PortalColors.COLOR);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
                                     Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        // Any neighbour change rechecks the whole frame in the Y plane. Returning air removes this
        // cell, and the update that causes reaches neighbouring portal cells, which then run the
        // same check.
        return CustomPortalHelper.isPortalStillValid(level, pos, Direction.Axis.Y) ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean flag) {
        // Only on the client, contact passes the entity and this coloured state to
        // PortalLoadingTint for the loading screen.
        if (level.isClientSide()) PortalLoadingTint.captureFrom(entity, state);
        // canUsePortal(false) lets the entity refuse for now. setAsInsidePortal then records this
        // block and position, and the methods below decide where the entity goes and after how
        // long.
        if (entity.canUsePortal(false)) entity.setAsInsidePortal(this, pos);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The tint is pushed before spawning and cleared in finally, so it never outlives these
        // particles, even if addParticle throws.
        PortalParticleTint.push(PortalColors.get(state).getRgb());
        try {
            for (int i = 0; i < 4; i++) {
                // Each particle starts at the cell's middle height (y + 0.5) at a random spot over
                // the cell. It drifts sideways by up to 0.25 each way and upward by up to 0.5.
                level.addParticle(ParticleTypes.PORTAL, pos.getX() + random.nextDouble(), pos.getY() + 0.5, pos.getZ() + random.nextDouble(),
                        (random.nextFloat() - 0.5) * 0.5, random.nextFloat() * 0.5, (random.nextFloat() - 0.5) * 0.5);
            }
        } finally {
            PortalParticleTint.clear();
        }
    }

    @Override
    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        // Destination lookup is delegated to PortalTeleport with this block's position.
        return PortalTeleport.getPortalDestination(level, entity, pos);
    }

    /** Players wait as in the upright portal; the interface's default sends them at once. */
    @Override
    public int getPortalTransitionTime(ServerLevel level, Entity entity) {
        // Delegating per entity keeps differences between entities identical to the upright
        // portal, such as a creative player's shorter wait.
        return ((Portal) Blocks.NETHER_PORTAL).getPortalTransitionTime(level, entity);
    }

    @Override
    public Transition getLocalTransition() {
        // Reuses the vanilla portal's local transition, so travel through both portals behaves
        // alike.
        return ((Portal) Blocks.NETHER_PORTAL).getLocalTransition();
    }
}
