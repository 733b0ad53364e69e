/*
 * Client-side Forge setup, reached by reflection: it adds the key-mapping listener, runs the
 * shared client init and registers the config screen factory.
 */
package org.teltelio.net.animatedshields.forge;

import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;

import org.teltelio.net.animatedshields.client.AnimatedShieldsClient;
import org.teltelio.net.animatedshields.client.gui.ShieldConfigScreen;

public final class AnimatedShieldsForgeClient {
    private AnimatedShieldsForgeClient() {}

    public static void init() {
        RegisterKeyMappingsEvent.BUS.addListener(AnimatedShieldsForgeClient::onRegisterKeys);
        AnimatedShieldsClient.init();
        MinecraftForge.registerConfigScreen(ShieldConfigScreen::new);
    }

    private static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // Only OPEN_CONFIG is handed to the event; no key category is registered here.
        event.register(AnimatedShieldsClient.OPEN_CONFIG);
    }
}
