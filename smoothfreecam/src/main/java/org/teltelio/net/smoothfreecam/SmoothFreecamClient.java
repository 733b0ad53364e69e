/*
 * Wires the Fabric client. It loads config, registers keys, and routes network payloads, tick
 * callbacks and interaction callbacks into FreecamHandler. Server config and other players'
 * freecam states arrive as payloads, and a disconnect clears the remote states. Each tick, the
 * start callback prepares player control. The end callback then drains queued key presses before
 * clientTick, so a toggle made during the tick is seen by that tick's camera update. The five
 * interaction callbacks all go through blockClientAction, so client-side attacks and uses fail
 * while input is blocked.
 */
package org.teltelio.net.smoothfreecam;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.InteractionResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric entry point (client).
 */
public class SmoothFreecamClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger(SmoothFreecam.MODID);

    @Override
    public void onInitializeClient() {
        FabricConfig.load();
        KeyBindings.register();
        // The multiplayer sync: the server's config, other players' freecam, and a clean slate
        // when this client leaves a world. Only now does the handler send its own state.
        ClientPlayNetworking.registerGlobalReceiver(FreecamConfigPayload.TYPE, (payload, context) -> FreecamHandler.applyConfig(payload));
        // The cast narrows the player's level to the ClientLevel that showRemote takes; this
        // receiver runs on the client, so the level is the client's.
        ClientPlayNetworking.registerGlobalReceiver(FreecamSyncPayload.TYPE, (payload, context) ->
                FreecamHandler.showRemote((ClientLevel) context.player().level(), payload));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> FreecamHandler.clearRemotes());
        FreecamHandler.fabricSync = true;

        // PRE: prepare player control before the client tick.
        ClientTickEvents.START_CLIENT_TICK.register(client -> FreecamHandler.preparePlayerControlTick());

        // POST: when Minecraft has finished ticking: process keys + camera.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (KeyBindings.TOGGLE_FREECAM != null) {
                // consumeClick returns true once per queued press, so two presses in one tick
                // toggle twice and end in the starting state.
                while (KeyBindings.TOGGLE_FREECAM.consumeClick()) {
                    FreecamHandler.toggle();
                }
            }
            if (KeyBindings.TOGGLE_CONTROL != null) {
                while (KeyBindings.TOGGLE_CONTROL.consumeClick()) {
                    FreecamHandler.toggleControlMode();
                }
            }
            // Runs after both key loops, so the camera update already reflects any toggle or mode
            // change from this tick.
            FreecamHandler.clientTick(client);
        });

        // The same callbacks can fire for a server-side world. Passing isClientSide lets
        // blockClientAction return PASS there.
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

        LOGGER.info("Smooth Freecam (Fabric 26.3) loaded");
    }

    /** Fail client interactions while player input is blocked. Server-side: always PASS. */
    private static InteractionResult blockClientAction(boolean clientSide) {
        // FAIL stops the action and the listeners after this one. PASS lets later listeners and
        // normal handling proceed.
        if (clientSide && FreecamHandler.blocksPlayerInput()) {
            return InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }
}
