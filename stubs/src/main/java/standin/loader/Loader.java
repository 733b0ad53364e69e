/*
 * Stand-in for the mod loaders: constructs each mod found on the classpath for the loader in use
 * (Fabric entry points, NeoForge @Mod classes) and runs its start. The mixins were already
 * applied by the -javaagent (standin.mixin.MixinAgent).
 */
package standin.loader;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.neoforged.api.distmarker.Dist;

public final class Loader {
    private static boolean common;
    private static boolean client;

    private Loader() {
    }

    /** Starts the common side of every mod once, as a dedicated server does. */
    public static synchronized void startCommon() {
        if (common) return;
        common = true;
        PlatformResources.install();
        switch (Platform.current()) {
            case FABRIC -> {
                for (ModMetadata mod : ModMetadata.all()) {
                    for (String name : mod.entrypoints().getOrDefault("main", List.of())) {
                        ((ModInitializer) create(name)).onInitialize();
                    }
                }
            }
            case NEOFORGE -> NeoForgeLoader.start(Dist.DEDICATED_SERVER);
            case FORGE -> ForgeLoader.start(false);
        }
    }

    /** Starts every mod once on both sides: the stand-in client and server share this JVM. */
    public static synchronized void start() {
        if (Platform.current() != Platform.FABRIC) {
            if (common) return;
            common = client = true;
            PlatformResources.install();
            if (Platform.current() == Platform.NEOFORGE) NeoForgeLoader.start(Dist.CLIENT);
            else ForgeLoader.start(true);
            return;
        }
        startCommon();
        if (client) return;
        client = true;
        for (ModMetadata mod : ModMetadata.all()) {
            for (String name : mod.entrypoints().getOrDefault("client", List.of())) {
                ((ClientModInitializer) create(name)).onInitializeClient();
            }
        }
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(net.minecraft.client.Minecraft.getInstance());
    }

    static Class<?> load(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot load " + className, e);
        }
    }

    static Object create(String className) {
        try {
            return load(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + className, e);
        }
    }
}
