package org.teltelio.net.betternetherportals.mixin;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.teltelio.net.betternetherportals.portal.CustomPortalHelper;
import org.teltelio.net.betternetherportals.portal.ModBlocks;
import org.teltelio.net.betternetherportals.portal.PortalAxes;
import org.teltelio.net.betternetherportals.portal.PortalBlueprint;
import org.teltelio.net.betternetherportals.portal.PortalColors;
import org.teltelio.net.betternetherportals.portal.PortalLinkData;

/** Redirects a server player's dimension travel to the linked destination portal, else the nearest
 *  reusable portal POI or a cloned blueprint, and only falls back to vanilla's creation when none
 *  of that is possible. */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
    /**
     * Limit on the m_123331_ value between an unlinked found portal and findFrom, applied when
     * travelling into the nether.
     */
    @Unique
    private static final int REUSE_UNLINKED_NETHER = 16;

    /**
     * The limit is much wider for trips that do not go into the nether.
     */
    @Unique
    private static final int REUSE_UNLINKED_OVERWORLD = 1024;

    /** Injects into the {@code getExitPortal} method in the {@code ServerPlayer} class. */
    @Inject(method = "getExitPortal", at = @At("HEAD"), cancellable = true)
    private void betterNetherPortals$getExitPortal(ServerLevel destination, BlockPos findFrom, boolean isToNether,
                                                   WorldBorder worldBorder,
                                                   CallbackInfoReturnable<Optional<BlockUtil.FoundRectangle>> cir) {
        // The cast goes through Object because the mixin class is not a ServerPlayer at compile
        // time.
        ServerPlayer self = (ServerPlayer) (Object) this;
        BlockPos entrancePos = ((EntityAccessor) self).betterNetherPortals$getPortalEntrancePos();
        // Nothing is redirected without a recorded entrance position, or when f_46443_ is set on
        // the player's level.
        if (entrancePos == null || self.m_9236_().f_46443_) return;

        BlockPos entranceRoot = CustomPortalHelper.findPortalRoot(self.m_9236_(), entrancePos);
        // Defer to the vanilla flow outside nether portals.
        if (!CustomPortalHelper.isNetherPortal(self.m_9236_(), entranceRoot)) return;

        // Setting a return value cancels the vanilla method, even when the result is empty.
        cir.setReturnValue(betterNetherPortals$resolveExit(self, destination, findFrom, isToNether,
                worldBorder, entrancePos, entranceRoot));
    }

    /** Resolves the travel target : the linked portal, the nearest reusable POI, a fresh cloned
     *  blueprint, or — as a last resort — the vanilla creation via the server's portal forcer. */
    @Unique
    private static Optional<BlockUtil.FoundRectangle> betterNetherPortals$resolveExit(ServerPlayer self,
                                                                                     ServerLevel destination,
                                                                                     BlockPos findFrom, boolean isToNether,
                                                                                     WorldBorder worldBorder,
                                                                                     BlockPos entrancePos,
                                                                                     BlockPos entranceRoot) {
        PortalLinkData links = PortalLinkData.get(self.f_8924_);
        Optional<BlockPos> linked = links.getLinkedPos(self.m_9236_().m_46472_(), entranceRoot, destination.m_46472_());
        // A stored link is used only while the destination still holds a nether portal there;
        // otherwise the search below runs.
        if (linked.isPresent() && CustomPortalHelper.isNetherPortal(destination, linked.get())) {
            BlockPos linkedRoot = CustomPortalHelper.findPortalRoot(destination, linked.get());
            return Optional.of(betterNetherPortals$rectangleAt(destination, linkedRoot));
        }

        // This limit applies only to unlinked portals. A portal already linked to this entrance is
        // reused at any distance within the search radius.
        int maxReuse = isToNether ? REUSE_UNLINKED_NETHER : REUSE_UNLINKED_OVERWORLD;

        Optional<BlockPos> existing = betterNetherPortals$findClosestPortal(destination, findFrom, isToNether, worldBorder);
        if (existing.isPresent()) {
            BlockPos foundRoot = CustomPortalHelper.findPortalRoot(destination, existing.get());
            Optional<PortalLinkData.PortalRef> owner = links.getLinkedRef(destination.m_46472_(), foundRoot);
            // A portal linked to a different entrance is never taken over, however close it is.
            boolean ownedByOther = owner.isPresent() && !owner.get().matches(self.m_9236_().m_46472_(), entranceRoot);
            boolean tooFarUnlinked = owner.isEmpty() && foundRoot.m_123331_(findFrom) > maxReuse;
            if (!ownedByOther && !tooFarUnlinked) {
                // Linking the reused portal makes the next trip from this entrance take the linked
                // branch above.
                links.link(self.m_9236_().m_46472_(), entranceRoot, destination.m_46472_(), foundRoot);
                return Optional.of(betterNetherPortals$rectangleAt(destination, foundRoot));
            }
        }

        // The blueprint is captured from the entrance block. A failed capture or placement falls
        // through to vanilla creation.
        Optional<PortalBlueprint> blueprint = PortalBlueprint.capture(self.m_9236_(), entrancePos);
        if (blueprint.isPresent()) {
            Optional<BlockPos> placedRoot = blueprint.get().placeNear(destination, findFrom);
            if (placedRoot.isPresent()) {
                BlockPos createdRoot = CustomPortalHelper.findPortalRoot(destination, placedRoot.get());
                links.link(self.m_9236_().m_46472_(), entranceRoot, destination.m_46472_(), createdRoot);
                return Optional.of(betterNetherPortals$rectangleAt(destination, createdRoot));
            }
        }

        // The axis comes from the entrance block's axis property after sanitize; X is used when
        // the block has no such property.
        Direction.Axis axis = self.m_9236_().m_8055_(entrancePos)
                .m_61145_(NetherPortalBlock.f_54904_)
                .map(PortalAxes::sanitize)
                .orElse(Direction.Axis.X);
        Optional<BlockUtil.FoundRectangle> created = destination.m_8871_().m_77666_(findFrom, axis);
        // When vanilla creation fails, nothing is linked or recoloured and the player gets no
        // exit.
        if (created.isEmpty()) return Optional.empty();
        BlockPos createdRoot = CustomPortalHelper.findPortalRoot(destination, created.get().f_124348_);
        // The implicitly created frame follows the colour of the portal the player came from.
        PortalColors.recolorPortal(destination, createdRoot, PortalColors.get(self.m_9236_().m_8055_(entrancePos)));
        links.link(self.m_9236_().m_46472_(), entranceRoot, destination.m_46472_(), createdRoot);
        return Optional.of(betterNetherPortals$rectangleAt(destination, createdRoot));
    }

    /** Returns the closest nether portal POI within the search radius that lies inside the world
     *  border and still holds a portal block; ties are broken by the lower Y. */
    @Unique
    private static Optional<BlockPos> betterNetherPortals$findClosestPortal(ServerLevel level, BlockPos around,
                                                                             boolean toNether, WorldBorder border) {
        // Radius 16 when going into the nether and 128 otherwise; the same radius goes to both POI
        // calls.
        int radius = toNether ? 16 : 128;
        level.m_8904_().m_27056_(level, around, radius);
        return level.m_8904_()
                .m_27166_(type -> type.m_203565_(PoiTypes.f_218064_), around, radius, PoiManager.Occupancy.ANY)
                .map(PoiRecord::m_27257_)
                .filter(border::m_61937_)
                .filter(pos -> ModBlocks.isPortal(level.m_8055_(pos))
                        || level.m_8055_(pos).m_61138_(NetherPortalBlock.f_54904_))
                .min(Comparator.comparingDouble((BlockPos pos) -> pos.m_123331_(around))
                        .thenComparingInt(Vec3i::m_123342_));
    }

    /** Rebuilds the bounding rectangle of the portal whose root block is {@code root} : horizontal
     *  for flat portals, vertical along the portal axis otherwise. */
    @Unique
    private static BlockUtil.FoundRectangle betterNetherPortals$rectangleAt(ServerLevel level, BlockPos root) {
        BlockState state = level.m_8055_(root);
        // Not a portal block: fall back to a single-block rectangle.
        if (!ModBlocks.isPortal(state)) return new BlockUtil.FoundRectangle(root.m_7949_(), 1, 1);

        if (state.m_60713_(ModBlocks.FLAT_NETHER_PORTAL)) {
            // Flat portals extend over X and Z, at most 21 blocks each way, counting only flat
            // portal blocks.
            return BlockUtil.m_124334_(root, Direction.Axis.X, 21, Direction.Axis.Z, 21,
                    pos -> level.m_8055_(pos).m_60713_(ModBlocks.FLAT_NETHER_PORTAL));
        }

        Direction.Axis axis = PortalAxes.getSupportedPortalAxis(state);
        // Only blocks in exactly the root's state count, so an adjacent portal in a different
        // state is not merged into this rectangle.
        return BlockUtil.m_124334_(root, axis, 21, Direction.Axis.Y, 21, pos -> level.m_8055_(pos) == state);
    }
}
