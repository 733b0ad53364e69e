/*
 * Wires the mod into Forge: construction attaches the block register to the mod event bus, runs
 * the shared init and subscribes this instance to the game event bus. Right clicks on blocks then
 * go to the portal dye handling, and any result other than PASS cancels the click with that
 * result, so the normal interaction does not also run.
 */
package org.teltelio.net.betternetherportals;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.teltelio.net.betternetherportals.portal.ModBlocks;
import org.teltelio.net.betternetherportals.portal.PortalColors;

/** Forge entry point. Registers the shared blocks through {@link DeferredRegister} and forwards
 *  right clicks on blocks to the portal dye handling. */
@Mod("better_nether_portals")
public class BetterNetherPortalsForge {
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "better_nether_portals");

    /**
     * The supplier returns the ModBlocks instance itself, so the registered block is the same
     * object the shared code checks against.
     */
    private static final RegistryObject<Block> FLAT_NETHER_PORTAL =
            BLOCKS.register("flat_nether_portal", () -> ModBlocks.FLAT_NETHER_PORTAL);

    public BetterNetherPortalsForge() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Must happen in the constructor, before the mod bus fires registration, or the block is
        // never registered.
        BLOCKS.register(modBus);
        BetterNetherPortalsCommon.init();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        InteractionResult result = PortalColors.useDye(event.getEntity(), event.getLevel(), event.getHand(), event.getPos());
        // PASS means the dye handler did not act, so the event is left untouched for normal
        // handling.
        if (result != InteractionResult.PASS) {
            event.setCanceled(true);
            event.setCancellationResult(result);
        }
    }
}
