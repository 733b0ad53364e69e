/*
 * Client entry point: sets up shield sync, then hooks client start, world join, client ticks and
 * an animatedshields command into the platform. On start, the local texture is reloaded and the
 * appearance is force-sent. Each tick opens the config screen for every queued key press, then
 * advances shield animations.
 */
package org.teltelio.net.animatedshields.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.client.gui.MenuBlur;
import org.teltelio.net.animatedshields.client.gui.ShieldConfigScreen;
import org.teltelio.net.animatedshields.platform.ModPlatform;
import org.teltelio.net.animatedshields.platform.Platforms;

public final class AnimatedShieldsClient {
    public static final KeyMapping.Category KEY_CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath(AnimatedShields.MOD_ID, "main"));

    public static final KeyMapping OPEN_CONFIG = new KeyMapping(
            "key.animated_shields.open_config",
            InputConstants.Type.KEYBOARD,
            14,
            KEY_CATEGORY
    );

    private AnimatedShieldsClient() {
    }

    public static void init() {
        AnimatedShields.LOGGER.info("Animated Shields client init");
        ModPlatform platform = Platforms.get();
        // Sync handlers are registered before the start hook that pushes the first appearance.
        ClientShieldSync.init();
        platform.registerClientStarted(() -> {
            AnimatedShieldTextureManager.reload();
            ClientShieldSync.pushLocalAppearance(true);
        });
        platform.registerClientPlayerJoin(MenuBlur::invalidate);
        platform.registerClientTick(AnimatedShieldsClient::onClientTick);
        platform.registerClientCommand("animatedshields", AnimatedShieldsClient::openConfigScreen);
    }

    private static void onClientTick() {
        // Drains every press queued since the last tick, not only one.
        while (OPEN_CONFIG.consumeClick()) {
            openConfigScreen();
        }
        AnimatedShieldRenderer.clientTick();
    }

    public static void openConfigScreen() {
        // The screen open at the moment the task runs is handed to the new config screen.
        Minecraft client = Minecraft.getInstance();
        if (client == null) {
            return;
        }
        // Open the screen on the client thread.
        client.execute(() -> client.gui.setScreen(new ShieldConfigScreen(client.gui.screen())));
    }
}
