/*
 * Holds the mod id, the display name and the shared logger that is named after the display name.
 */
package org.teltelio.net.villagerweararmor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "villager_wear_armor";
    public static final String MOD_NAME = "Villager Wear Armor";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
