/*
 * Sets up the mod on Forge. It builds a client config spec of five ranged values, registers it,
 * and copies every value into Config on load and reload, so the shared handler only reads plain
 * static fields. Key mappings are created and registered only when Forge fires
 * RegisterKeyMappingsEvent. Until then TOGGLE_FREECAM and TOGGLE_CONTROL are null, which
 * FreecamClientEvents checks before draining clicks. Client setup only logs.
 */
package org.teltelio.net.smoothfreecam;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.logging.LogUtils;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Forge entry point. Registers the client config and key bindings
 * via Forge's RegisterKeyMappingsEvent.
 *
 * <p>The common logic (FreecamHandler) is loader-agnostic: this class handles
 * only events and key bindings.
 */
@Mod(SmoothFreecam.MODID)
public class SmoothFreecamForge {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The default of 0.55 equals Config's initial value, so speed is the same before the file
     * loads as after. The range 0.05 to 10.0 bounds what the file can set.
     */
    private static final ForgeConfigSpec.DoubleValue MOVE_SPEED = BUILDER
            .comment("Base freecam max speed (spectator-like)")
            .defineInRange("moveSpeed", 0.55D, 0.05D, 10.0D);

    private static final ForgeConfigSpec.DoubleValue SPRINT_MULTIPLIER = BUILDER
            .comment("Speed multiplier while holding sprint in freecam")
            .defineInRange("sprintMultiplier", 2.5D, 1.0D, 10.0D);

    private static final ForgeConfigSpec.DoubleValue ACCELERATION = BUILDER
            .comment("How quickly freecam reaches target speed (0.05 soft, 1.0 instant)")
            .defineInRange("acceleration", 0.22D, 0.01D, 1.0D);

    private static final ForgeConfigSpec.DoubleValue FRICTION = BUILDER
            .comment("How quickly freecam slows down when no keys are pressed")
            .defineInRange("friction", 0.18D, 0.01D, 1.0D);

    /**
     * At 20 ticks per second, the range 1 to 200 spans 0.05 to 10 seconds. The lower bound of 1
     * keeps the duration above zero.
     */
    private static final ForgeConfigSpec.IntValue TRANSITION_TICKS = BUILDER
            .comment("Duration of the smooth return to gameplay (ticks, 20 = 1 second)")
            .defineInRange("transitionTicks", 15, 1, 200);

    /**
     * Static fields initialise in order, so every define above has run before build. A value
     * defined after this line would not be part of SPEC.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Same identifier as the category in KeyBindings and SmoothFreecamNeoForgeClient, so all
     * loaders share one controls category.
     */
    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath(SmoothFreecam.MODID, "category"));

    public static KeyMapping TOGGLE_FREECAM;
    public static KeyMapping TOGGLE_CONTROL;

    public SmoothFreecamForge() {
        // These listeners go on the mod bus group. Lifecycle and config events fire there, not on
        // the game bus.
        BusGroup modBusGroup = FMLJavaModLoadingContext.get().getModBusGroup();
        FMLClientSetupEvent.getBus(modBusGroup).addListener(this::clientSetup);

        // Push the config values to the Config class whenever the config is loaded/reloaded.
        ModConfigEvent.Loading.getBus(modBusGroup).addListener(e -> refreshConfig());
        // Loading covers the first read and Reloading covers later changes to the file. Without
        // both, Config would keep its built-in defaults or stale values.
        ModConfigEvent.Reloading.getBus(modBusGroup).addListener(e -> refreshConfig());

        // Registered as a CLIENT config, so the values live per client and the Loading event
        // follows once Forge reads the file.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, SPEC);
    }

    private void clientSetup(final FMLClientSetupEvent e) {
        LOGGER.info("Smooth Freecam (Forge 26.3) loaded");
    }

    /**
     * Copies all five values in one pass. get returns the value validated against each range.
     */
    private static void refreshConfig() {
        Config.moveSpeed = MOVE_SPEED.get();
        Config.sprintMultiplier = SPRINT_MULTIPLIER.get();
        Config.acceleration = ACCELERATION.get();
        Config.friction = FRICTION.get();
        Config.transitionTicks = TRANSITION_TICKS.get();
    }

    /**
     * Subscribes only on the client dist, so key mapping types are not touched on a dedicated
     * server.
     */
    @Mod.EventBusSubscriber(modid = SmoothFreecam.MODID, value = Dist.CLIENT)
    public static final class ClientModEvents {
        private ClientModEvents() {
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(final RegisterKeyMappingsEvent e) {
            // The mapping is created inside the event rather than at class load, so the public
            // fields stay null until Forge asks for registration.
            TOGGLE_FREECAM = new KeyMapping("key.smooth_freecam.toggle",
                    InputConstants.Type.KEYBOARD,
                    63,
                    CATEGORY);

            TOGGLE_CONTROL = new KeyMapping("key.smooth_freecam.toggle_control",
                    InputConstants.Type.KEYBOARD,
                    30,
                    CATEGORY);

            // Registering makes the bindings appear in the controls screen and lets the game track
            // their clicks.
            e.register(TOGGLE_FREECAM);
            e.register(TOGGLE_CONTROL);
        }
    }

}
