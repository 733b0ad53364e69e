package org.teltelio.net.smoothfreecam;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * NeoForge client entry point. Registers listeners and key bindings; the Fabric
 * callback classes (AttackBlockCallback, etc.) are not available here, so interactions
 * are blocked by event cancellation (InputEvent.InteractionKeyMappingTriggered).
 */
@Mod(value = SmoothFreecam.MODID, dist = Dist.CLIENT)
public class SmoothFreecamNeoForgeClient {
    /**
     * Same identifier as in the Fabric and Forge classes, so all loaders show one category.
     */
    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath(SmoothFreecam.MODID, "category"));

    /**
     * Final and created at class load, so never null. That is why onClientTick has no null checks,
     * unlike the Forge and Fabric handlers.
     */
    public static final KeyMapping TOGGLE_FREECAM = new KeyMapping(
            "key.smooth_freecam.toggle",
            InputConstants.Type.KEYBOARD,
            63,
            CATEGORY);

    public static final KeyMapping TOGGLE_CONTROL = new KeyMapping(
            "key.smooth_freecam.toggle_control",
            InputConstants.Type.KEYBOARD,
            30,
            CATEGORY);

    /**
     * Runs only on the client (dist = CLIENT). These listeners go on the game bus, and addListener
     * takes each event type from the handler's parameter.
     */
    public SmoothFreecamNeoForgeClient() {
        NeoForge.EVENT_BUS.addListener(SmoothFreecamNeoForgeClient::onClientTickPre);
        NeoForge.EVENT_BUS.addListener(SmoothFreecamNeoForgeClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(SmoothFreecamNeoForgeClient::onComputeCameraAngles);
        NeoForge.EVENT_BUS.addListener(SmoothFreecamNeoForgeClient::onMovementInput);
        // NeoForge's bus ignores a listener's return value, so each answer cancels the event here.
        NeoForge.EVENT_BUS.addListener((InputEvent.MouseScrollingEvent e) -> e.setCanceled(onMouseScroll(e)));
        NeoForge.EVENT_BUS.addListener((RenderHandEvent e) -> e.setCanceled(onRenderHand(e)));
        NeoForge.EVENT_BUS.addListener((InputEvent.InteractionKeyMappingTriggered e) -> e.setCanceled(onInteraction(e)));
    }

    // ==== Mod bus: key mapping registration ====

    @EventBusSubscriber(modid = SmoothFreecam.MODID, value = Dist.CLIENT)
    public static final class ModBusEvents {
        private ModBusEvents() {
        }

        /**
         * RegisterKeyMappingsEvent fires on the mod bus, which is why it is handled in this
         * subscriber and not on NeoForge.EVENT_BUS.
         */
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent e) {
            // The category is registered before the keys that refer to it.
            e.registerCategory(CATEGORY);
            e.register(TOGGLE_FREECAM);
            e.register(TOGGLE_CONTROL);
        }
    }

    // ==== Game bus events: the same logic as SmoothFreecamClient ====

    private static void onClientTickPre(ClientTickEvent.Pre e) {
        // Runs at tick start, ahead of onClientTick.
        FreecamHandler.preparePlayerControlTick();
    }

    private static void onClientTick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();

        // Drains every press queued since the last tick, so two presses in one tick cancel out.
        while (TOGGLE_FREECAM.consumeClick()) {
            FreecamHandler.toggle();
        }
        while (TOGGLE_CONTROL.consumeClick()) {
            FreecamHandler.toggleControlMode();
        }

        // Runs after the toggles, so the camera tick sees this tick's mode.
        FreecamHandler.clientTick(mc);
    }

    private static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles e) {
        // While freecam is engaged, capture the player's look for the free camera.
        if (!FreecamHandler.isEngaged()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // No player exists without a loaded world.
        if (mc.player != null) {
            FreecamHandler.captureLook(mc.player);
        }
    }

    private static void onMovementInput(MovementInputUpdateEvent e) {
        // Zero movement input and key presses while player input is blocked.
        if (!FreecamHandler.blocksPlayerInput()) return;
        // Replaces both the movement vector and the key flags, so this update carries no player
        // movement.
        e.getInput().moveVector = Vec2.ZERO;
        e.getInput().keyPresses = Input.EMPTY;
    }

    private static boolean onMouseScroll(InputEvent.MouseScrollingEvent e) {
        // Mouse wheel: change freecam speed in camera-control mode only.
        if (!FreecamHandler.isCameraControl()) return false;
        // NeoForge names the vertical delta getScrollDeltaY, while the Forge handler uses
        // getDeltaY.
        FreecamHandler.adjustSpeed(e.getScrollDeltaY());
        return true; // true = cancel scroll (prevents hotbar slot change)
    }

    private static boolean onRenderHand(RenderHandEvent e) {
        return FreecamHandler.isEngaged(); // true = cancel hand/arm rendering
    }

    private static boolean onInteraction(InputEvent.InteractionKeyMappingTriggered e) {
        // While player input is blocked, do NOT interact:
        // breaking blocks, opening chests, throwing items etc.
        return FreecamHandler.blocksPlayerInput();
    }
}
