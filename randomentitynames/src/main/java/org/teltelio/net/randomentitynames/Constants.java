/*
 * Holds the mod's identifier, display name and a shared logger named after that display name.
 */
package org.teltelio.net.randomentitynames;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Constants {

    private Constants() {}

    public static final String MOD_ID = "random_entity_names";
    public static final String MOD_NAME = "Random Entity Names";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
