/*
 * Mod-wide constants: the registry namespace, the display name, and one logger named after that
 * display name, shared by the whole mod.
 */
package org.teltelio.net.betternetherportals;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Constants {
    public static final String MOD_ID = "better_nether_portals";
    public static final String MOD_NAME = "Better Nether Portals";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    private Constants() {}
}
