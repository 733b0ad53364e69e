/*
 * Serves as the NeoForge mod entry point. The constructor adds a client-setup listener that logs a
 * load message to the mod event bus and registers the client config spec. A nested subscriber,
 * loaded only on the client, registers the two toggle key mappings when the key-mapping event
 * fires.
 */
package org.teltelio.net.smoothfreecam;

import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.slf4j.Logger;

@Mod(SmoothFreecam.MODID)
public class SmoothFreecam {
    public static final String MODID = "smooth_freecam";
    private static final Logger LOGGER = LogUtils.getLogger();

    public SmoothFreecam(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::clientSetup);
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        LOGGER.info("Smooth Freecam (NeoForge) loaded");
    }

    @EventBusSubscriber(modid = SmoothFreecam.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            KeyBindings.register();
            // KeyBindings.register() runs first, before either toggle mapping is handed to the
            // event.
            event.register(KeyBindings.TOGGLE_FREECAM);
            event.register(KeyBindings.TOGGLE_CONTROL);
        }
    }
}
