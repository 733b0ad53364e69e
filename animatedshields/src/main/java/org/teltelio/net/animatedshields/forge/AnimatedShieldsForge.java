/*
 * Forge entry point for mod id animated_shields: it installs the Forge platform, runs the shared
 * init, and on the client dist runs the client setup, reached by reflection.
 */
package org.teltelio.net.animatedshields.forge;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.platform.Platforms;

@Mod("animated_shields")
public final class AnimatedShieldsForge {
    public AnimatedShieldsForge(FMLJavaModLoadingContext context) {
        // The platform is installed before init, so any platform lookup made during init finds it.
        Platforms.install(new ForgePlatform());
        AnimatedShields.init();
        if (FMLEnvironment.dist == Dist.CLIENT) {
            initClient();
        }
    }

    private static void initClient() {
        try {
            // Loading the class by name keeps it and its client-only types from being linked on a
            // dedicated server; any lookup or invoke failure aborts mod construction.
            Class<?> client = Class.forName(
                    "org.teltelio.net.animatedshields.forge.AnimatedShieldsForgeClient");
            client.getMethod("init").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to initialize Animated Shields client", e);
        }
    }
}
