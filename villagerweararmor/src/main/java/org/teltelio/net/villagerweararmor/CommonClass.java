/*
 * Logs a single startup line naming the running platform and environment, taken from the platform
 * service.
 */
package org.teltelio.net.villagerweararmor;

import org.teltelio.net.villagerweararmor.platform.Services;

public class CommonClass {

    public static void init() {
        Constants.LOG.info("Villager Wear Armor common ready on {} ({})", Services.PLATFORM.getPlatformName(), Services.PLATFORM.getEnvironmentName());
    }
}
