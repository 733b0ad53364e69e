/*
 * Stand-in for the mod loaders: constructs each mod found on the classpath and runs its entry
 * points. The mixins were already applied by the -javaagent (standin.mixin.MixinAgent).
 */
package standin.loader;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private static boolean common;
    private static boolean client;

    private Loader() {
    }

    /** Starts the common side of every mod once, as a dedicated server does. */
    public static synchronized void startCommon() {
        if (common) return;
        common = true;
        for (ModMetadata mod : ModMetadata.all()) {
            for (String name : mod.entrypoints().getOrDefault("main", List.of())) {
                ((ModInitializer) create(name)).onInitialize();
            }
        }
    }

    /** Starts every mod once on both sides: the stand-in client and server share this JVM. */
    public static synchronized void start() {
        startCommon();
        if (client) return;
        client = true;
        for (ModMetadata mod : ModMetadata.all()) {
            for (String name : mod.entrypoints().getOrDefault("client", List.of())) {
                ((ClientModInitializer) create(name)).onInitializeClient();
            }
        }
    }

    static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + className, e);
        }
    }
}
