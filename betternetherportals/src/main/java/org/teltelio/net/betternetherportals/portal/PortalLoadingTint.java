/*
 * Remembers, on the client, the color of the last portal block the local player was captured from
 * and whether it was a flat portal. captureFrom records this, clear resets it, and
 * overlayBlockState rebuilds a matching portal state from it. spriteOrNull looks up that state's
 * particle sprite in the model manager. The fields are volatile so a write on one thread is
 * visible to readers on another.
 */
package org.teltelio.net.betternetherportals.portal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class PortalLoadingTint {
	private static volatile PortalColor color = PortalColor.NONE;
	private static volatile boolean fromFlatPortal;
	private static volatile boolean captured;

	private PortalLoadingTint() {
	}

	public static void captureFrom(Entity entity, BlockState state) {
		if (!isLocalClientPlayer(entity)) return;
		if (!ModBlocks.isPortal(state)) return;

		color = PortalColors.get(state);
		fromFlatPortal = state.is(ModBlocks.FLAT_NETHER_PORTAL);
		captured = true;
	}

	/**
	 * Walks the class hierarchy comparing simple names, so subclasses of LocalPlayer also match
	 * without referencing the client class directly.
	 */
	private static boolean isLocalClientPlayer(Entity entity) {
		for (Class<?> type = entity.getClass(); type != null; type = type.getSuperclass()) {
			if ("LocalPlayer".equals(type.getSimpleName())) return true;
		}
		return false;
	}

	public static PortalColor current() {
		return color;
	}

	public static boolean hasCapture() {
		return captured;
	}

	public static void clear() {
		color = PortalColor.NONE;
		fromFlatPortal = false;
		captured = false;
	}

	public static BlockState overlayBlockState() {
		// Null until captureFrom has recorded something, and again after clear.
		if (!captured) return null;

		if (fromFlatPortal) {
			return ModBlocks.FLAT_NETHER_PORTAL.defaultBlockState().setValue(PortalColors.COLOR, color);
		}

		// A captured non-flat portal is always shown as an X-axis vanilla portal, whatever its
		// real axis was.
		return Blocks.NETHER_PORTAL.defaultBlockState()
				.setValue(NetherPortalBlock.AXIS, Direction.Axis.X)
				.setValue(PortalColors.COLOR, color);
	}

	public static TextureAtlasSprite spriteOrNull() {
		BlockState state = overlayBlockState();
		if (state == null) return null;

		// Any failure during the lookup, errors included, yields null instead of propagating.
		try {
			Minecraft minecraft = Minecraft.getInstance();
			return minecraft.getModelManager().getBlockStateModelSet().getParticleMaterial(state).sprite();
		} catch (Throwable ignored) {
			return null;
		}
	}
}
