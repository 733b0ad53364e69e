/*
 * Client-dist companion to the NeoForge entry point under the same mod id: it wires the config key
 * mapping, the config screen factory and the shared client init.
 */
package org.teltelio.net.animatedshields.neoforge;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.teltelio.net.animatedshields.client.AnimatedShieldsClient;
import org.teltelio.net.animatedshields.client.gui.ShieldConfigScreen;

@Mod(value = "animated_shields", dist = Dist.CLIENT)
public final class AnimatedShieldsNeoForgeClient {
    public AnimatedShieldsNeoForgeClient(IEventBus modBus, ModContainer container) {
        modBus.addListener(AnimatedShieldsNeoForgeClient::onRegisterKeys);
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (IConfigScreenFactory) (ignored, parent) -> new ShieldConfigScreen(parent));
        AnimatedShieldsClient.init();
    }

    private static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // KEY_CATEGORY is registered first, ahead of OPEN_CONFIG, in the same event.
        event.registerCategory(AnimatedShieldsClient.KEY_CATEGORY);
        event.register(AnimatedShieldsClient.OPEN_CONFIG);
    }
}
