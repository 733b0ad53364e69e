/*
 * Logs one startup line naming the loader and whether it runs in development or production, both
 * read from the platform service.
 */
package org.teltelio.net.betternetherportals;

import org.teltelio.net.betternetherportals.platform.Services;

/** Common, loader-agnostic initialization shared by the NeoForge mod. */
public final class BetterNetherPortalsCommon {

    /**
     * Static-only holder, so it is never instantiated.
     */
    private BetterNetherPortalsCommon() {}

    public static void init() {
        Constants.LOG.info("Better Nether Portals loaded on {} ({})",
                Services.PLATFORM.getPlatformName(), Services.PLATFORM.getEnvironmentName());
    }
}
