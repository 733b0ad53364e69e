/*
 * Sets up the mod on NeoForge for both sides. It defines the same five ranged settings as the
 * Forge entry point and registers them as a client config through the mod container. It copies
 * them into Config on every load or reload. All listeners here use the mod event bus that NeoForge
 * passes to the constructor.
 */
package org.teltelio.net.smoothfreecam;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;

/**
 * NeoForge entry point. Mixed sides: the class is loaded on both sides;
 * the client-side listeners register only in SmoothFreecamNeoForgeClient,
 * which has @Mod(dist = CLIENT).
 *
 * <p>The common logic (FreecamHandler) is loader-agnostic: this class handles
 * only lifecycle and configuration.
 */
@Mod(SmoothFreecam.MODID)
public class SmoothFreecamNeoForge {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Same default and bounds as the Forge spec, so both loaders accept the same files.
     */
    private static final ModConfigSpec.DoubleValue MOVE_SPEED = BUILDER
            .comment("Base freecam max speed (spectator-like)")
            .defineInRange("moveSpeed", 0.55D, 0.05D, 10.0D);

    private static final ModConfigSpec.DoubleValue SPRINT_MULTIPLIER = BUILDER
            .comment("Speed multiplier while holding sprint in freecam")
            .defineInRange("sprintMultiplier", 2.5D, 1.0D, 10.0D);

    private static final ModConfigSpec.DoubleValue ACCELERATION = BUILDER
            .comment("How quickly freecam reaches target speed")
            .defineInRange("acceleration", 0.22D, 0.01D, 1.0D);

    private static final ModConfigSpec.DoubleValue FRICTION = BUILDER
            .comment("How quickly freecam slows down when no keys are pressed")
            .defineInRange("friction", 0.18D, 0.01D, 1.0D);

    private static final ModConfigSpec.IntValue TRANSITION_TICKS = BUILDER
            .comment("Duration of the smooth return to gameplay (ticks)")
            .defineInRange("transitionTicks", 15, 1, 200);

    /**
     * Built after every define above, because static fields initialise in textual order.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * NeoForge supplies both arguments when it constructs the mod.
     */
    public SmoothFreecamNeoForge(final IEventBus modEventBus, final ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        // Push the config values to the Config class whenever the config is loaded/reloaded.
        modEventBus.addListener(this::onConfigLoad);
        // addListener takes the event type from the method's parameter, so Loading and Reloading
        // each need their own method.
        modEventBus.addListener(this::onConfigReload);

        // Registering the spec as CLIENT is what later triggers the Loading event that fills
        // Config.
        modContainer.registerConfig(ModConfig.Type.CLIENT, SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent e) {
        LOGGER.info("Smooth Freecam (NeoForge 26.3) loaded");
    }

    private void onConfigLoad(final ModConfigEvent.Loading e) {
        refreshConfig();
    }

    private void onConfigReload(final ModConfigEvent.Reloading e) {
        refreshConfig();
    }

    /**
     * Package-private, so other classes in this package can force a copy. It writes all five
     * Config fields from the current spec values.
     */
    static void refreshConfig() {
        Config.moveSpeed = MOVE_SPEED.get();
        Config.sprintMultiplier = SPRINT_MULTIPLIER.get();
        Config.acceleration = ACCELERATION.get();
        Config.friction = FRICTION.get();
        Config.transitionTicks = TRANSITION_TICKS.get();
    }
}
