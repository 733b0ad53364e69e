package org.teltelio.net.smoothfreecam;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bridges Forge client/render events to FreecamHandler.
 */
@Mod.EventBusSubscriber(modid = SmoothFreecam.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class FreecamClientEvents {
    private FreecamClientEvents() {
    }

    /** PRE: prepare player control before the client tick. */
    @SubscribeEvent
    public static void onClientTickPre(TickEvent.ClientTickEvent.Pre event) {
        // Runs at the start of each client tick, ahead of the POST handler below.
        FreecamHandler.preparePlayerControlTick();
    }

    /** POST: process keys + camera tick after Minecraft has ticked. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();

        // The key fields stay null until RegisterKeyMappingsEvent fires, so a tick that arrives
        // earlier simply skips key handling.
        if (SmoothFreecamForge.TOGGLE_FREECAM != null) {
            // Drains every press queued since the last tick. Two presses in one tick toggle twice
            // and end in the starting state.
            while (SmoothFreecamForge.TOGGLE_FREECAM.consumeClick()) {
                FreecamHandler.toggle();
            }
        }
        if (SmoothFreecamForge.TOGGLE_CONTROL != null) {
            while (SmoothFreecamForge.TOGGLE_CONTROL.consumeClick()) {
                FreecamHandler.toggleControlMode();
            }
        }

        // Runs after the toggles so the camera tick already sees the mode chosen in this tick.
        FreecamHandler.clientTick(mc);
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // While freecam is engaged, capture the player's look for the free camera.
        if (!FreecamHandler.isEngaged()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // No player exists while no world is loaded.
        if (mc.player != null) {
            FreecamHandler.captureLook(mc.player);
        }
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        // Zero the player's movement input and key presses while player input is blocked.
        if (!FreecamHandler.blocksPlayerInput()) {
            return;
        }
        // Both the movement vector and the key flags are replaced, so this update gives the player
        // no movement and no pressed keys.
        event.getInput().moveVector = Vec2.ZERO;
        event.getInput().keyPresses = Input.EMPTY;
    }

    @SubscribeEvent
    public static boolean onMouseScroll(InputEvent.MouseScrollingEvent event) {
        // Scroll adjusts freecam speed only in camera-control mode.
        if (!FreecamHandler.isCameraControl()) {
            return false;
        }
        FreecamHandler.adjustSpeed(event.getDeltaY());
        return true; // cancelled: do not change the player's selected slot
    }

    /**
     * Returning true cancels the event, so the hand is not drawn while freecam is engaged.
     */
    @SubscribeEvent
    public static boolean onRenderHand(RenderHandEvent event) {
        // Hide hand/arm in freecam.
        return FreecamHandler.isEngaged();
    }

    /**
     * Returning true cancels the key-mapping interaction for as long as blocksPlayerInput() holds.
     */
    @SubscribeEvent
    public static boolean onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        // Block breaking/placing while player input is blocked.
        return FreecamHandler.blocksPlayerInput();
    }
}
