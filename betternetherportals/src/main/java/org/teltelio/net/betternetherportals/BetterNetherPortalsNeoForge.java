/*
 * Registers the flat portal block through NeoForge's deferred block register and sends
 * right-clicks on blocks to the dye handler. When that handler acts, the click is cancelled with
 * its result.
 */
package org.teltelio.net.betternetherportals;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.teltelio.net.betternetherportals.portal.ModBlocks;
import org.teltelio.net.betternetherportals.portal.PortalColors;

/**
 * NeoForge implementation: registers the flat nether portal block and
 * handles dyeing portals on right click.
 */
@Mod("better_nether_portals")
public class BetterNetherPortalsNeoForge {

    private static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("better_nether_portals");

    /**
     * The supplier hands back the existing ModBlocks instance instead of building a new block. The
     * registered block is therefore the same object that ModBlocks.isPortal compares against.
     */
    private static final DeferredBlock<Block> FLAT_NETHER_PORTAL =
            BLOCKS.register("flat_nether_portal", () -> ModBlocks.FLAT_NETHER_PORTAL);

    public BetterNetherPortalsNeoForge(IEventBus eventBus) {
        // The deferred register has to be attached to the mod event bus during construction, or
        // the block is never registered.
        BLOCKS.register(eventBus);
        BetterNetherPortalsCommon.init();
        // Puts this instance on the game event bus, which is how the @SubscribeEvent method below
        // receives right-click events.
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        InteractionResult result =
                PortalColors.useDye(event.getEntity(), event.getLevel(), event.getHand(), event.getPos());
        // PASS means no dye was used, so vanilla and other handlers go on normally. Any other
        // result cancels the click and reports that result.
        if (result != InteractionResult.PASS) {
            event.setCanceled(true);
            event.setCancellationResult(result);
        }
    }

}
