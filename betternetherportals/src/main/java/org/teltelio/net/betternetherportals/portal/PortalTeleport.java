/*
 * Works out where an entity passing through a Nether portal arrives and builds its
 * TeleportTransition. getPortalDestination tries four exits in order: the stored link, the closest
 * portal point of interest near the scaled position, a copy of the entrance portal, and a portal
 * from the vanilla forcer. When the entrance is a portal, a newly chosen exit root is recorded
 * with PortalLinkData. buildTransition expresses the entity's place inside the entrance as an
 * offset. createDimensionTransition maps that offset onto the exit rectangle and finds a
 * collision-free position there.
 */
package org.teltelio.net.betternetherportals.portal;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.BlockUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.portal.PortalShape;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public final class PortalTeleport {
	/**
	 * Squared-distance limits compared against distSqr: an unlinked portal is reused only within 4
	 * blocks (16) of the scaled position in the Nether, or 32 blocks (1024) in the Overworld.
	 */
	private static final int REUSE_UNLINKED_NETHER = 16;
	private static final int REUSE_UNLINKED_OVERWORLD = 1024;

	private PortalTeleport() {
	}

	/**
	 * Resolves the exit: the linked portal first, then a nearby portal that is free to reuse, then a copy of the
	 * entrance portal, and finally a portal made by the vanilla portal forcer.
	 */
	public static TeleportTransition getPortalDestination(ServerLevel currentLevel, Entity entity, BlockPos portalEntryPos) {
		// The Nether leads to the Overworld and every other dimension leads to the Nether; null is
		// returned if that level is not loaded.
		ResourceKey<Level> newDimension = currentLevel.dimension() == Level.NETHER ? Level.OVERWORLD : Level.NETHER;
		ServerLevel newLevel = currentLevel.getServer().getLevel(newDimension);
		if (newLevel == null) return null;

		boolean toNether = newLevel.dimension() == Level.NETHER;
		WorldBorder newWorldBorder = newLevel.getWorldBorder();
		// Horizontal coordinates are scaled and Y is kept, e.g. Overworld x=800 becomes about
		// x=100 in the Nether, then clamped inside the target border.
		double scale = DimensionType.getTeleportationScale(currentLevel.dimensionType(), newLevel.dimensionType());
		BlockPos approximateExitPos = newWorldBorder.clampToBounds(entity.getX() * scale, entity.getY(), entity.getZ() * scale);

		BlockPos entranceRoot = CustomPortalHelper.findPortalRoot(currentLevel, portalEntryPos);
		boolean sourceIsPortal = CustomPortalHelper.isNetherPortal(currentLevel, entranceRoot);
		// Links are read and written only when the entrance root is an actual portal; otherwise
		// links stays null and every link step below is skipped.
		PortalLinkData links = sourceIsPortal ? PortalLinkData.get(currentLevel.getServer()) : null;
		if (links != null) {
			Optional<BlockPos> linked = links.getLinkedPos(currentLevel.dimension(), entranceRoot, newDimension);
			// A link whose target is no longer a portal is ignored, and the search falls through
			// to the next option.
			if (linked.isPresent() && CustomPortalHelper.isNetherPortal(newLevel, linked.get())) {
				BlockPos linkedRoot = CustomPortalHelper.findPortalRoot(newLevel, linked.get());
				return buildTransition(
						entity,
						portalEntryPos,
						newLevel,
						rectangleAt(newLevel, linkedRoot),
						TeleportTransition.PLAY_PORTAL_SOUND.then(e -> e.placePortalTicket(linkedRoot))
				);
			}
		}

		Optional<BlockPos> foundPos = findClosestPortalPosition(newLevel, approximateExitPos, toNether, newWorldBorder);
		int maxReuse = toNether ? REUSE_UNLINKED_NETHER : REUSE_UNLINKED_OVERWORLD;
		if (foundPos.isPresent()) {
			BlockPos foundRoot = CustomPortalHelper.findPortalRoot(newLevel, foundPos.get());
			boolean accept = true;
			if (links != null) {
				Optional<PortalLinkData.PortalRef> owner = links.getLinkedRef(newDimension, foundRoot);
				// A portal owned by a different entrance is rejected so its existing link is not
				// taken over; an unowned one must be within maxReuse.
				boolean ownedByOther = owner.isPresent() && !owner.get().matches(currentLevel.dimension(), entranceRoot);
				boolean tooFarUnlinked = owner.isEmpty() && foundRoot.distSqr(approximateExitPos) > maxReuse;
				if (ownedByOther || tooFarUnlinked) accept = false;
			}
			if (accept) {
				// link() also drops any previous partner of the entrance or of the found portal.
				if (links != null) links.link(currentLevel.dimension(), entranceRoot, newDimension, foundRoot);
				return buildTransition(
						entity,
						portalEntryPos,
						newLevel,
						rectangleAt(newLevel, foundRoot),
						TeleportTransition.PLAY_PORTAL_SOUND.then(e -> e.placePortalTicket(foundRoot))
				);
			}
		}

		// Only reached when no portal was accepted; it tries to rebuild the entrance portal near
		// the scaled position.
		Optional<PortalBlueprint> blueprint = PortalBlueprint.capture(currentLevel, portalEntryPos);
		if (blueprint.isPresent()) {
			Optional<BlockPos> placedRoot = blueprint.get().placeNear(newLevel, approximateExitPos);
			if (placedRoot.isPresent()) {
				BlockPos createdRoot = CustomPortalHelper.findPortalRoot(newLevel, placedRoot.get());
				if (links != null) links.link(currentLevel.dimension(), entranceRoot, newDimension, createdRoot);
				return buildTransition(
						entity,
						portalEntryPos,
						newLevel,
						rectangleAt(newLevel, createdRoot),
						TeleportTransition.PLAY_PORTAL_SOUND.then(e -> e.placePortalTicket(createdRoot))
				);
			}
		}

		// Entrances with no AXIS property, such as the flat portal, fall back to X.
		Direction.Axis axis = PortalAxes.sanitize(currentLevel.getBlockState(portalEntryPos)
				.getOptionalValue(NetherPortalBlock.AXIS)
				.orElse(Direction.Axis.X));
		Optional<BlockUtil.FoundRectangle> created = newLevel.getPortalForcer().createPortal(approximateExitPos, axis);
		if (created.isEmpty()) return null;

		BlockUtil.FoundRectangle exit = created.get();
		BlockPos createdRoot = CustomPortalHelper.findPortalRoot(newLevel, exit.minCorner);
		// The forcer builds an uncolored standard portal, so the entrance block's color is copied
		// onto it before linking.
		PortalColors.recolorPortal(newLevel, createdRoot, PortalColors.get(currentLevel.getBlockState(portalEntryPos)));
		if (links != null) links.link(currentLevel.dimension(), entranceRoot, newDimension, createdRoot);
		return buildTransition(
				entity,
				portalEntryPos,
				newLevel,
				exit,
				TeleportTransition.PLAY_PORTAL_SOUND.then(TeleportTransition.PLACE_PORTAL_TICKET)
		);
	}

	private static Optional<BlockPos> findClosestPortalPosition(ServerLevel level, BlockPos approximateExitPos, boolean toNether, WorldBorder worldBorder) {
		PoiManager poiManager = level.getPoiManager();
		// Searches a square of radius 16 around the target in the Nether and 128 in the Overworld.
		int radius = toNether ? 16 : 128;
		poiManager.ensureLoadedAndValid(level, approximateExitPos, radius);
		return poiManager.getInSquare(type -> type.is(PoiTypes.NETHER_PORTAL), approximateExitPos, radius, PoiManager.Occupancy.ANY)
				.map(PoiRecord::getPos)
				.filter(worldBorder::isWithinBounds)
				.filter(pos -> level.getBlockState(pos).hasProperty(NetherPortalBlock.AXIS))
				.min(Comparator.<BlockPos>comparingDouble(p -> p.distSqr(approximateExitPos))
						.thenComparingInt(Vec3i::getY));
	}

	/**
	 * A root that is not a portal gives a 1x1 rectangle. Flat portals are measured across X and Z;
	 * others are measured along their axis and upward. Each extent is capped at 21 blocks,
	 * counting only blocks equal to the root state.
	 */
	private static BlockUtil.FoundRectangle rectangleAt(ServerLevel level, BlockPos root) {
		BlockState state = level.getBlockState(root);
		if (!ModBlocks.isPortal(state)) {
			return new BlockUtil.FoundRectangle(root.immutable(), 1, 1);
		}
		if (state.is(ModBlocks.FLAT_NETHER_PORTAL)) {
			return BlockUtil.getLargestRectangleAround(root, Direction.Axis.X, 21, Direction.Axis.Z, 21,
					pos -> level.getBlockState(pos).is(ModBlocks.FLAT_NETHER_PORTAL));
		}
		Direction.Axis axis = PortalAxes.getSupportedPortalAxis(state);
		return BlockUtil.getLargestRectangleAround(root, axis, 21, Direction.Axis.Y, 21,
				pos -> level.getBlockState(pos) == state);
	}

	private static TeleportTransition buildTransition(Entity entity, BlockPos portalEntryPos, ServerLevel newLevel,
													  BlockUtil.FoundRectangle exitPortal, TeleportTransition.PostTeleportTransition post) {
		BlockState entranceState = entity.level().getBlockState(portalEntryPos);
		Direction.Axis sourceAxis;
		Vec3 offset;
		// Flat entrances use a centered offset, and unknown blocks use (0.5, 0, 0), because
		// neither has a vertical rectangle to measure.
		if (entranceState.is(ModBlocks.FLAT_NETHER_PORTAL)) {
			sourceAxis = Direction.Axis.X;
			offset = new Vec3(0.5, 0.0, 0.5);
		} else if (entranceState.hasProperty(NetherPortalBlock.AXIS)) {
			sourceAxis = PortalAxes.sanitize(entranceState.getValue(NetherPortalBlock.AXIS));
			BlockUtil.FoundRectangle portalArea = BlockUtil.getLargestRectangleAround(portalEntryPos,
					sourceAxis, 21, Direction.Axis.Y, 21, pos -> entity.level().getBlockState(pos) == entranceState);
			offset = entity.getRelativePortalPosition(sourceAxis, portalArea);
		} else {
			sourceAxis = Direction.Axis.X;
			offset = new Vec3(0.5, 0.0, 0.0);
		}
		return createDimensionTransition(newLevel, exitPortal, sourceAxis, offset, entity, post);
	}

	private static TeleportTransition createDimensionTransition(ServerLevel newLevel, BlockUtil.FoundRectangle foundRectangle,
																Direction.Axis portalAxis, Vec3 offset, Entity entity, TeleportTransition.PostTeleportTransition post) {
		BlockPos bottomLeft = foundRectangle.minCorner;
		BlockState blockState = newLevel.getBlockState(bottomLeft);
		Direction.Axis axis = PortalAxes.sanitize(blockState.getOptionalValue(NetherPortalBlock.AXIS).orElse(Direction.Axis.X));
		double width = foundRectangle.axis1Size;
		double height = foundRectangle.axis2Size;
		EntityDimensions dimensions = entity.getDimensions(entity.getPose());
		// The entity is turned 90 degrees when the entrance and exit axes differ.
		int outputRotation = portalAxis == axis ? 0 : 90;
		// Example: exit width 2, entity width 0.6, offset.x 0.5 gives 0.3 + 1.4 × 0.5 = 1.0, the
		// middle of the portal.
		double offsetRight = dimensions.width() / 2.0 + (width - dimensions.width()) * offset.x();
		double offsetUp = (height - dimensions.height()) * offset.y();
		double offsetForward = 0.5 + offset.z();
		// On an X-aligned exit the entity is spread along X and moved forward on Z; otherwise the
		// two are swapped.
		boolean xAligned = axis == Direction.Axis.X;
		Vec3 targetPos = new Vec3(
				bottomLeft.getX() + (xAligned ? offsetRight : offsetForward),
				bottomLeft.getY() + offsetUp,
				bottomLeft.getZ() + (xAligned ? offsetForward : offsetRight)
		);

		Vec3 collisionFreePos = PortalShape.findCollisionFreePosition(targetPos, newLevel, entity, dimensions);
		// DELTA and ROTATION are relative, so the entity keeps its motion and its yaw is turned by
		// outputRotation.
		return new TeleportTransition(newLevel, collisionFreePos, Vec3.ZERO, outputRotation, 0.0F,
				Relative.union(Relative.DELTA, Relative.ROTATION), post);
	}
}
