/*
 * Fabric client entrypoint: registers the OPEN_CONFIG key mapping through Fabric's helper so it
 * appears among the game's controls, then runs the shared client setup.
 */
package org.teltelio.net.animatedshields.fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;

import org.teltelio.net.animatedshields.client.AnimatedShieldsClient;

public final class AnimatedShieldsFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        KeyMappingHelper.registerKeyMapping(AnimatedShieldsClient.OPEN_CONFIG);
        AnimatedShieldsClient.init();
    }
}
