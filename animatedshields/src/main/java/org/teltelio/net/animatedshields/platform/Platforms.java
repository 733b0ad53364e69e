package org.teltelio.net.animatedshields.platform;

/**
 * Service locator for the loader-specific piece of the mod.
 */
public final class Platforms {
    /**
     * Volatile, so an install on one thread is visible to get() on any other thread.
     */
    private static volatile ModPlatform instance;

    private Platforms() {}

    /** Installs the platform.
     *  @throws IllegalArgumentException if {@code platform} is null */
    public static void install(ModPlatform platform) {
        if (platform == null) {
            throw new IllegalArgumentException("platform");
        }
        // A later install replaces the earlier platform.
        instance = platform;
    }

    /** The installed platform.
     *  @throws IllegalStateException if none has been installed */
    public static ModPlatform get() {
        // Read once into a local so the null check and the return see the same instance.
        ModPlatform p = instance;
        if (p == null) {
            throw new IllegalStateException("No Animated Shields platform has been installed yet");
        }
        return p;
    }

    /** Whether a platform has been installed. */
    public static boolean isAvailable() {
        return instance != null;
    }
}
