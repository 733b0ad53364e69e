/*
 * Fabric common entrypoint: installs the Fabric platform first, so code run by
 * AnimatedShields.init() can reach it through Platforms.get().
 */
package org.teltelio.net.animatedshields.fabric;

import net.fabricmc.api.ModInitializer;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.platform.Platforms;

public final class AnimatedShieldsFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Platforms.install(new FabricPlatform());
        AnimatedShields.init();
    }
}
