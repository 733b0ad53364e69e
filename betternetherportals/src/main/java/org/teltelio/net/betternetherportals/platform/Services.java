/*
 * Finds the loader's IPlatformHelper once, when the class is initialised, through
 * java.util.ServiceLoader, and exposes it as PLATFORM.
 */
package org.teltelio.net.betternetherportals.platform;

import java.util.ServiceLoader;

import org.teltelio.net.betternetherportals.platform.services.IPlatformHelper;

/** The loader-specific helpers, found through META-INF/services in the loader's own module. */
public final class Services {
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    private Services() {}

    private static <T> T load(Class<T> type) {
        // findFirst takes the first provider on the class path. With none, initialising Services
        // fails, wrapping an IllegalStateException that names the interface.
        return ServiceLoader.load(type).findFirst()
                .orElseThrow(() -> new IllegalStateException("No " + type.getName() + " service for this loader"));
    }
}
