package org.teltelio.net.betternetherportals.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.teltelio.net.betternetherportals.portal.CustomPortalHelper;
import org.teltelio.net.betternetherportals.portal.PortalColors;
import org.teltelio.net.betternetherportals.portal.PortalLoadingTint;
import org.teltelio.net.betternetherportals.portal.PortalParticleTint;
import org.teltelio.net.betternetherportals.portal.PortalTeleport;

/**
 * Customises {@link NetherPortalBlock} itself:
 *
 * <ul>
 *   <li>Rotation axis changes from the horizontal-only {@code horizontalAxis}
 *       to full {@link Direction.Axis}, so floor portals can be placed.</li>
 *   <li>A {@code color} property is added for the coloured portal variants.</li>
 *   <li>Floor portals get a horizontal slab shape; X/Z portals keep vanilla's shapes.</li>
 * </ul>
 */
@Mixin(NetherPortalBlock.class)
public abstract class NetherPortalBlockMixin {

    /** Collision / outline slab used only by floor ({@link Direction.Axis#Y}) portals. */
    @Unique
    private static final VoxelShape betterNetherPortals$Y_AXIS_SHAPE =
            Block.box(0.0, 6.0, 0.0, 16.0, 10.0, 16.0);

    /**
     * Shadowed so this mixin reads the same AXIS field whose initializer is redirected below. That
     * field therefore holds the three-axis property.
     */
    @Shadow
    @Final
    public static EnumProperty<Direction.Axis> AXIS;

    /**
     * Vanilla constructs {@code AXIS} with
     * {@code BlockStateProperties.HORIZONTAL_AXIS}. Substituting the full
     * three-axis property allows portal states with the Y axis.
     */
    @Redirect(
            method = "<clinit>",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/world/level/block/state/properties/BlockStateProperties;HORIZONTAL_AXIS:"
                            + "Lnet/minecraft/world/level/block/state/properties/EnumProperty;"
            )
    )
    private static EnumProperty<Direction.Axis> betterNetherPortals$useFullAxis() {
        // Every vanilla read of AXIS now accepts Y as well, which is what makes floor portal
        // states possible.
        return BlockStateProperties.AXIS;
    }

    @Inject(method = "createBlockStateDefinition", at = @At("TAIL"))
    private void betterNetherPortals$addColorProperty(StateDefinition.Builder<Block, BlockState> builder,
                                                     CallbackInfo ci) {
        // Added at TAIL, after vanilla's AXIS, so every portal state carries both an axis and a
        // color.
        builder.add(PortalColors.COLOR);
    }

    /** Exposes the portal's color to the client particle mixin for the duration of this call. */
    @Inject(method = "animateTick", at = @At("HEAD"))
    private void betterNetherPortals$pushParticleTint(BlockState state, Level level, BlockPos pos,
                                                      RandomSource random, CallbackInfo ci) {
        // The push at HEAD and the clear at RETURN limit the tint to particles spawned during this
        // one animateTick.
        PortalParticleTint.push(PortalColors.get(state).getRgb());
    }

    @Inject(method = "animateTick", at = @At("RETURN"))
    private void betterNetherPortals$clearParticleTint(BlockState state, Level level, BlockPos pos,
                                                       RandomSource random, CallbackInfo ci) {
        // Clearing here leaves particles from other sources with vanilla colors.
        PortalParticleTint.clear();
    }

    /** Replaces the vanilla destination lookup with {@link PortalTeleport}. */
    @Inject(method = "getPortalDestination", at = @At("HEAD"), cancellable = true)
    private void betterNetherPortals$getPortalDestination(ServerLevel currentLevel,
                                                          Entity entity,
                                                          BlockPos portalEntryPos,
                                                          CallbackInfoReturnable<TeleportTransition> cir) {
        // Always set, so vanilla's destination code never runs for this block.
        cir.setReturnValue(PortalTeleport.getPortalDestination(currentLevel, entity, portalEntryPos));
    }

    /** Remembers the colored block an entity enters, for the loading screen tint. */
    @Inject(method = "entityInside", at = @At("HEAD"))
    private void betterNetherPortals$captureLoadingTint(BlockState state, Level level, BlockPos pos,
                                                        Entity entity, InsideBlockEffectApplier effectApplier,
                                                        boolean flag, CallbackInfo ci) {
        // Only the client records the tint, because the loading screen is client-side. The server
        // skips this entirely.
        if (level.isClientSide()) {
            PortalLoadingTint.captureFrom(entity, state);
        }
    }

    /** Floor portals get a slab shape; X/Z portals keep vanilla's axis-specific shapes. */
    @Inject(method = "getShape", at = @At("HEAD"), cancellable = true)
    private void betterNetherPortals$flatShape(BlockState state, BlockGetter level, BlockPos pos,
                                               CollisionContext context, CallbackInfoReturnable<VoxelShape> cir) {
        // Only floor portals are overridden; X and Z fall through to vanilla. The slab spans y 6
        // to 10, which is 4/16 of a block, centred vertically.
        if (state.getValue(AXIS) == Direction.Axis.Y) {
            cir.setReturnValue(betterNetherPortals$Y_AXIS_SHAPE);
        }
    }

    /**
     * Keeps the portal block while its connected area is still enclosed by
     * frame blocks, and removes it otherwise.
     */
    @Inject(method = "updateShape", at = @At("HEAD"), cancellable = true)
    private void betterNetherPortals$updateShape(BlockState state, LevelReader level,
                                                 ScheduledTickAccess ticks, BlockPos pos,
                                                 Direction directionToNeighbour, BlockPos neighbourPos,
                                                 BlockState neighbourState, RandomSource random,
                                                 CallbackInfoReturnable<BlockState> cir) {
        Direction.Axis axis = state.getValue(AXIS);
        // Every neighbour change reruns the full planar flood fill, and vanilla's own frame check
        // never runs.
        if (CustomPortalHelper.isPortalStillValid(level, pos, axis)) {
            cir.setReturnValue(state);
        } else {
            // Returning air breaks this block. Adjacent portal blocks then get their own shape
            // update and fail the same check, so a broken frame clears the whole area.
            cir.setReturnValue(Blocks.AIR.defaultBlockState());
        }
    }
}
