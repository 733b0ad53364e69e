/* Stand-in for the game's point of interest under its Mojang name. */
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.BlockPos;

public record PoiRecord(BlockPos getPos) {
}
