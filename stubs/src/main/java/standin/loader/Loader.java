/*
 * Stand-in for the mod loaders: constructs each mod found on the classpath and runs its entry
 * points. The mixins were already applied by the -javaagent (standin.mixin.MixinAgent).
 */
package standin.loader;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private static boolean started;

    private Loader() {
    }

    /** Loads every mod once; the stand-in client and server share this JVM, so both sides start. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        List<ModMetadata> mods = ModMetadata.all();
        for (ModMetadata mod : mods) {
            for (String name : mod.entrypoints().getOrDefault("main", List.of())) {
                ((ModInitializer) create(name)).onInitialize();
            }
        }
        for (ModMetadata mod : mods) {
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
