/*
 * Runs only on the client and gives a vanilla block and the flat portal the same render layer
 * during client setup.
 */
package org.teltelio.net.betternetherportals;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.teltelio.net.betternetherportals.portal.ModBlocks;

/** Forge client setup — registers the portal render layers on the mod bus. */
@Mod.EventBusSubscriber(modid = "better_nether_portals", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BetterNetherPortalsForgeClient {
    private BetterNetherPortalsForgeClient() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs these calls on the main thread after parallel setup, not on a setup
        // worker thread.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(Blocks.f_50142_, RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.FLAT_NETHER_PORTAL, RenderType.m_110466_());
        });
    }
}
