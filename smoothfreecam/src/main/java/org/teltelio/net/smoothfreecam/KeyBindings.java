/*
 * Creates the two Fabric key mappings that toggle freecam and switch control mode, both filed
 * under one category built from the mod ID. register must run before the fields are read: until it
 * does, TOGGLE_FREECAM and TOGGLE_CONTROL are null, which is why SmoothFreecamClient's tick
 * callback checks them.
 */
package org.teltelio.net.smoothfreecam;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Key bindings. Categories use the object-based KeyMapping.Category API.
 */
public final class KeyBindings {
    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath(SmoothFreecam.MODID, "category"));

    /**
     * Null until register runs; afterwards it holds the mapping that the Fabric helper returns.
     */
    public static KeyMapping TOGGLE_FREECAM;
    public static KeyMapping TOGGLE_CONTROL;

    private KeyBindings() {
    }

    /**
     * Called once from onInitializeClient.
     */
    public static void register() {
        TOGGLE_FREECAM = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.smooth_freecam.toggle",
                InputConstants.Type.KEYBOARD,
                63,
                CATEGORY));

        TOGGLE_CONTROL = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.smooth_freecam.toggle_control",
                InputConstants.Type.KEYBOARD,
                30,
                CATEGORY));
    }
}
