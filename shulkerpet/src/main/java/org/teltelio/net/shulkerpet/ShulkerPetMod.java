/*
 * Holds the mod identifier constant, and the private constructor keeps the class from being
 * instantiated.
 */
package org.teltelio.net.shulkerpet;

public final class ShulkerPetMod {
    public static final String MOD_ID = "shulker_pet";

    private ShulkerPetMod() {
    }
}
