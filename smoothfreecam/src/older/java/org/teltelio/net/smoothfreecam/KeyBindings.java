/*
 * Registers the mod's two client key mappings under a shared category; the mapping fields stay
 * null until register runs.
 */
package org.teltelio.net.smoothfreecam;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public final class KeyBindings {
    /**
     * Registered when the class is first initialized, before register() runs, so the mappings
     * created there can reference it.
     */
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(SmoothFreecamClient.MODID, "category")
    );
    public static KeyMapping TOGGLE_FREECAM;
    public static KeyMapping TOGGLE_CONTROL;

    private KeyBindings() {
    }

    public static void register() {
        // Default keys are F6 and 1; the strings are translation keys for the mapping names.
        TOGGLE_FREECAM = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.smooth_freecam.toggle",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_F6,
                CATEGORY
        ));
        TOGGLE_CONTROL = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.smooth_freecam.toggle_control",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_1,
                CATEGORY
        ));
    }
}
