/*
 * Common entry point: init loads the user config, then the server content config, then sets up
 * shared networking, and logs once. MOD_ID doubles as the logger name and the resource and key
 * namespace.
 */
package org.teltelio.net.animatedshields;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.teltelio.net.animatedshields.content.ServerContentConfig;
import org.teltelio.net.animatedshields.network.ShieldNetwork;

public final class AnimatedShields {
    public static final String MOD_ID = "animated_shields";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private AnimatedShields() {
    }

    public static void init() {
        ModConfig.load();
        ServerContentConfig.load();
        ShieldNetwork.initCommon();
        LOGGER.info("Animated Shields initialized");
    }

}
