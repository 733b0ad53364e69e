/* Stand-in for the game's block render layer table under its Mojang name: the game's own entry for the Nether portal, then what the mods set. */
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>(Map.of(Blocks.NETHER_PORTAL, RenderType.translucent()));

    private ItemBlockRenderTypes() {
    }

    public static void setRenderLayer(Block block, RenderType type) {
        LAYERS.put(block, type);
    }

    public static RenderType getChunkRenderType(Block block) {
        return LAYERS.getOrDefault(block, RenderType.solid());
    }
}
