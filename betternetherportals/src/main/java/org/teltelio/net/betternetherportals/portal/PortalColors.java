/*
 * Stores a dye color on portal block states and applies a color change to a whole connected portal
 * on the server. useDye turns the held dye into a PortalColor and finds a portal block at or next
 * to the clicked position. It then calls recolorPortal, which flood-fills through face-adjacent
 * portal blocks and rewrites each state that differs. When anything changed, the portal linked to
 * it in the other dimension is recolored as well. That second pass runs with linking turned off,
 * so it stops after one hop instead of bouncing back.
 */
package org.teltelio.net.betternetherportals.portal;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public final class PortalColors {
	public static final EnumProperty<PortalColor> COLOR = EnumProperty.create("color", PortalColor.class);

	private PortalColors() {
	}

	/**
	 * States without the COLOR property read as NONE, so callers need not check the block type
	 * first.
	 */
	public static PortalColor get(BlockState state) {
		return state.hasProperty(COLOR) ? state.getValue(COLOR) : PortalColor.NONE;
	}

	/**
	 * A state lacking the COLOR property is returned unchanged rather than throwing.
	 */
	public static BlockState withColor(BlockState state, PortalColor color) {
		return state.hasProperty(COLOR) ? state.setValue(COLOR, color) : state;
	}

	public static boolean recolorPortal(Level level, BlockPos start, PortalColor color) {
		return recolorPortal(level, start, color, true);
	}

	/**
	 * Returns true only if at least one block's state actually changed, so recoloring a portal to
	 * its current color returns false and skips the linked sync.
	 */
	private static boolean recolorPortal(Level level, BlockPos start, PortalColor color, boolean syncLinked) {
		if (level.isClientSide() || !ModBlocks.isPortal(level.getBlockState(start))) return false;

		// visited records every position probed, portal or not, so each neighbor is read at most
		// once and the fill stops when the connected portal is exhausted.
		Set<BlockPos> visited = new HashSet<>();
		Queue<BlockPos> queue = new ArrayDeque<>();
		// Made immutable because it is kept as a set key and reused for the link lookup after the
		// fill.
		BlockPos origin = start.immutable();
		queue.add(origin);
		visited.add(origin);
		boolean changed = false;

		while (!queue.isEmpty()) {
			BlockPos current = queue.poll();
			BlockState state = level.getBlockState(current);
			if (!ModBlocks.isPortal(state)) continue;

			BlockState colored = coloredState(state, color);
			if (!colored.equals(state)) {
				level.setBlock(current, colored, Block.UPDATE_ALL);
				changed = true;
			}

			// All six directions are followed, so horizontal flat portals and vertical portals
			// both connect.
			for (Direction dir : Direction.values()) {
				BlockPos next = current.relative(dir);
				if (visited.add(next) && ModBlocks.isPortal(level.getBlockState(next))) queue.add(next.immutable());
			}
		}

		// syncLinked is false on the linked side's pass, so the two portals never recolor each
		// other in a loop.
		if (changed && syncLinked && level instanceof ServerLevel serverLevel) {
			syncLinkedPortalColor(serverLevel, origin, color);
		}
		return changed;
	}

	private static void syncLinkedPortalColor(ServerLevel level, BlockPos start, PortalColor color) {
		BlockPos root = CustomPortalHelper.findPortalRoot(level, start);
		PortalLinkData links = PortalLinkData.get(level.getServer());
		// Only the Nether pairs with the Overworld; every other dimension looks for a Nether
		// partner.
		ResourceKey<Level> otherDim = level.dimension() == Level.NETHER ? Level.OVERWORLD : Level.NETHER;
		Optional<BlockPos> linked = links.getLinkedPos(level.dimension(), root, otherDim);
		if (linked.isEmpty()) return;

		ServerLevel otherLevel = level.getServer().getLevel(otherDim);
		// A stored link can point at a portal that no longer exists, so the other end is checked
		// before recoloring.
		if (otherLevel == null || !CustomPortalHelper.isNetherPortal(otherLevel, linked.get())) return;

		recolorPortal(otherLevel, linked.get(), color, false);
	}

	/**
	 * Checks the position itself first, then the six neighbors in Direction order, and returns
	 * null when none is a portal.
	 */
	public static BlockPos findPortalNear(Level level, BlockPos pos) {
		if (ModBlocks.isPortal(level.getBlockState(pos))) return pos;
		for (Direction dir : Direction.values()) {
			BlockPos next = pos.relative(dir);
			if (ModBlocks.isPortal(level.getBlockState(next))) return next;
		}
		return null;
	}

	public static InteractionResult useDye(Player player, Level level, InteractionHand hand, BlockPos pos) {
		ItemStack stack = player.getItemInHand(hand);
		DyeColor dye = stack.get(DataComponents.DYE);
		if (dye == null) return InteractionResult.PASS;

		BlockPos portalPos = findPortalNear(level, pos);
		if (portalPos == null) return InteractionResult.PASS;

		// The client stops here with SUCCESS; the block change and the dye use happen only on the
		// server.
		if (level.isClientSide()) return InteractionResult.SUCCESS;
		PortalColor color = PortalColor.fromDye(dye);
		// FAIL when nothing changed, e.g. the portal already has this color, so no dye is
		// consumed.
		if (!recolorPortal(level, portalPos, color)) return InteractionResult.FAIL;
		// Players with instabuild (creative) keep their dye.
		if (!player.getAbilities().instabuild) stack.shrink(1);
		return InteractionResult.SUCCESS;
	}

	/**
	 * A vanilla portal lying on the Y axis is replaced by the flat portal block with default
	 * properties plus the color; every other portal keeps its block and only changes color.
	 */
	private static BlockState coloredState(BlockState state, PortalColor color) {
		if (state.is(ModBlocks.FLAT_NETHER_PORTAL)) return withColor(state, color);
		if (state.is(Blocks.NETHER_PORTAL) && state.hasProperty(NetherPortalBlock.AXIS)
				&& state.getValue(NetherPortalBlock.AXIS) == Direction.Axis.Y) {
			return withColor(ModBlocks.FLAT_NETHER_PORTAL.defaultBlockState(), color);
		}
		return withColor(state, color);
	}
}
