/*
 * Runs the shared portal jobs under Forge and adds one client check: the flat portal renders in
 * the same translucent chunk layer as the vanilla nether portal.
 */
package org.teltelio.net.betternetherportals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.teltelio.net.betternetherportals.portal.ModBlocks;

/** The jobs on Forge, and its client setup. */
class BetterNetherPortalsForgeTest extends PortalJobs {
    @Override
    String platform() {
        return "Forge";
    }

    @Test
    void clientSetupGivesTheFlatPortalTheVanillaPortalsTranslucentLayer() {
        assertEquals(RenderType.translucent(), ItemBlockRenderTypes.getChunkRenderType(ModBlocks.FLAT_NETHER_PORTAL));
        // The vanilla portal is checked as well, so the expected layer is confirmed for the
        // reference block and not only assumed.
        assertEquals(RenderType.translucent(), ItemBlockRenderTypes.getChunkRenderType(Blocks.NETHER_PORTAL));
    }
}
