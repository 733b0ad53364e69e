/*
 * Client entry point: it loads config, registers key mappings, then hooks tick events and player
 * interaction callbacks. This lets freecam toggle from key presses and suppress interactions while
 * it blocks input. Control preparation runs at the start of each tick, key handling and the
 * freecam update at the end.
 */
package org.teltelio.net.smoothfreecam;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.world.InteractionResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmoothFreecamClient implements ClientModInitializer {
    public static final String MODID = "smooth_freecam";

    private static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    @Override
    public void onInitializeClient() {
        Config.load();
        KeyBindings.register();

        ClientTickEvents.START_CLIENT_TICK.register(client -> FreecamHandler.preparePlayerControlTick());
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (KeyBindings.TOGGLE_FREECAM != null) {
                // The while loop drains every click queued since the last tick, so two presses in
                // one tick toggle twice and end in the starting state.
                while (KeyBindings.TOGGLE_FREECAM.consumeClick()) {
                    FreecamHandler.toggle();
                }
            }
            if (KeyBindings.TOGGLE_CONTROL != null) {
                while (KeyBindings.TOGGLE_CONTROL.consumeClick()) {
                    FreecamHandler.toggleControlMode();
                }
            }
            // Runs after both toggle loops, so this update already sees any mode changed by this
            // tick's key presses.
            FreecamHandler.clientTick(client);
        });

        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) ->
                blockClientAction(world.isClientSide()));
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) ->
                blockClientAction(world.isClientSide()));
        UseItemCallback.EVENT.register((player, world, hand) ->
                blockClientAction(world.isClientSide()));
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
                blockClientAction(world.isClientSide()));
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
                blockClientAction(world.isClientSide()));

        LOGGER.info("Smooth Freecam (Fabric) loaded");
    }

    /**
     * FAIL cancels the action in these Fabric callbacks, while PASS lets later handlers and normal
     * processing continue. Server-side worlds always get PASS.
     */
    private static InteractionResult blockClientAction(boolean clientSide) {
        if (clientSide && FreecamHandler.blocksPlayerInput()) {
            return InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }
}
