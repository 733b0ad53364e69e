/*
 * Resolves, once when the class loads, reflective handles for Minecraft client members whose shape
 * differs between game versions, and exposes static helpers that use whichever handle was found.
 * Each lookup yields null when its member is absent, and every helper tries its preferred handle
 * first (a HUD wrapper or accessor method) before falling back to the older public field or
 * method. The screen, HUD-visibility and overlay helpers swallow reflection failures and return
 * null, false or nothing. The camera and marker helpers throw IllegalStateException, so their
 * callers get no silent default.
 */
package org.teltelio.net.smoothfreecam;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.level.Level;

/**
 * Centralizes cross-version GUI access for Minecraft client classes.
 * Uses reflection to bridge public fields and accessor methods / HUD wrapper.
 */
public final class ClientGuiAccess {
    /**
     * All lookups use getMethod/getField, which see only public members, so a non-public member
     * with the same name still resolves to null.
     */
    private static final Method GUI_SCREEN = findGuiScreen();
    private static final Field MC_SCREEN = findMcScreen();

    private static final Field OPTIONS_HIDE_GUI = findOptionsHideGui();
    private static final Field GUI_HUD = findGuiHud();
    private static final Method HUD_IS_HIDDEN = findHudIsHidden();
    private static final Method HUD_TOGGLE = findHudToggle();
    private static final Method HUD_SET_OVERLAY = findHudSetOverlayMessage();
    private static final Method GUI_SET_OVERLAY = findGuiSetOverlayMessage();

    private static final Method MAIN_CAMERA = findMainCameraMethod();
    private static final EntityType<Marker> MARKER_TYPE = resolveMarkerType();

    private static Method findGuiScreen() {
        try {
            return Gui.class.getMethod("screen");
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static Field findMcScreen() {
        try {
            return Minecraft.class.getField("screen");
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static Field findOptionsHideGui() {
        try {
            Class<?> optionsClass = Class.forName("net.minecraft.client.Options");
            return optionsClass.getField("hideGui");
        } catch (ReflectiveOperationException ignored) {
        }
        return null;
    }

    private static Field findGuiHud() {
        try {
            return Gui.class.getField("hud");
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static Method findHudIsHidden() {
        try {
            Field hud = findGuiHud();
            if (hud == null) {
                return null;
            }
            // Methods are searched on the hud field's declared type, so all three HUD method
            // lookups depend on that field existing and are null without it.
            Class<?> hudClass = hud.getType();
            return hudClass.getMethod("isHidden");
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static Method findHudToggle() {
        try {
            Field hud = findGuiHud();
            if (hud == null) {
                return null;
            }
            Class<?> hudClass = hud.getType();
            return hudClass.getMethod("toggle");
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static Method findHudSetOverlayMessage() {
        try {
            Field hud = findGuiHud();
            if (hud == null) {
                return null;
            }
            Class<?> hudClass = hud.getType();
            return hudClass.getMethod("setOverlayMessage", Component.class, boolean.class);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static Method findGuiSetOverlayMessage() {
        try {
            return Gui.class.getMethod("setOverlayMessage", Component.class, boolean.class);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * Tries mainCamera first and getMainCamera only when it is missing; the result is null only
     * when neither exists.
     */
    private static Method findMainCameraMethod() {
        try {
            return GameRenderer.class.getMethod("mainCamera");
        } catch (ReflectiveOperationException ignored) {
        }
        try {
            return GameRenderer.class.getMethod("getMainCamera");
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static EntityType<Marker> resolveMarkerType() {
        // Checked in order: the first class with a public static MARKER field supplies the value,
        // and null is returned if neither class or field exists.
        String[] candidates = {
                "net.minecraft.world.entity.EntityTypes",
                "net.minecraft.world.entity.EntityType"
        };
        for (String className : candidates) {
            try {
                Class<?> registryClass = Class.forName(className);
                Field field = registryClass.getField("MARKER");
                return (EntityType<Marker>) field.get(null);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    private ClientGuiAccess() {
    }

    /**
     * Prefers the Gui accessor and reads the Minecraft field only when that accessor was not
     * found. Any reflection failure, including an exception thrown inside the accessor, returns
     * null without falling back to the field.
     */
    public static Screen getScreen(Minecraft mc) {
        try {
            if (GUI_SCREEN != null) {
                return (Screen) GUI_SCREEN.invoke(mc.gui);
            }
            if (MC_SCREEN != null) {
                return (Screen) MC_SCREEN.get(mc);
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return null;
    }

    /**
     * The wrapper path needs both the hud field and isHidden. Returns false when neither that pair
     * nor Options.hideGui was found, or when reading them fails.
     */
    public static boolean isHudHidden(Minecraft mc) {
        try {
            if (GUI_HUD != null && HUD_IS_HIDDEN != null) {
                Object hud = GUI_HUD.get(mc.gui);
                return (boolean) HUD_IS_HIDDEN.invoke(hud);
            }
            if (OPTIONS_HIDE_GUI != null) {
                return OPTIONS_HIDE_GUI.getBoolean(mc.options);
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return false;
    }

    /**
     * The wrapper only offers a flip, so the current state is read and toggle is called just when
     * it differs. Asking for hidden=true while isHidden is false calls toggle once; asking for
     * true when already true calls nothing. The wrapper path returns early, so Options.hideGui is
     * written only when the wrapper is absent.
     */
    public static void setHudHidden(Minecraft mc, boolean hidden) {
        try {
            if (GUI_HUD != null && HUD_IS_HIDDEN != null && HUD_TOGGLE != null) {
                Object hud = GUI_HUD.get(mc.gui);
                boolean currentlyHidden = (boolean) HUD_IS_HIDDEN.invoke(hud);
                if (currentlyHidden != hidden) {
                    HUD_TOGGLE.invoke(hud);
                }
                return;
            }
            if (OPTIONS_HIDE_GUI != null) {
                OPTIONS_HIDE_GUI.setBoolean(mc.options, hidden);
            }
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * Sends the message through the HUD wrapper when present, otherwise through Gui directly. If
     * neither was found, or the call fails, the message is dropped without error.
     */
    public static void setOverlayMessage(Minecraft mc, Component message, boolean animateColor) {
        try {
            if (GUI_HUD != null && HUD_SET_OVERLAY != null) {
                Object hud = GUI_HUD.get(mc.gui);
                HUD_SET_OVERLAY.invoke(hud, message, animateColor);
                return;
            }
            if (GUI_SET_OVERLAY != null) {
                GUI_SET_OVERLAY.invoke(mc.gui, message, animateColor);
            }
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * Unlike the helpers above, failure here throws: either the accessor is missing, or the
     * invocation error is wrapped with its cause.
     */
    public static Camera getMainCamera(Minecraft mc) {
        if (MAIN_CAMERA == null) {
            throw new IllegalStateException("No GameRenderer main camera accessor found");
        }
        try {
            return (Camera) MAIN_CAMERA.invoke(mc.gameRenderer);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Failed to access main camera", ex);
        }
    }

    /**
     * Throws when no MARKER type was resolved at class load; otherwise builds a new Marker bound
     * to the given level.
     */
    public static Marker createMarker(Level level) {
        if (MARKER_TYPE == null) {
            throw new IllegalStateException("Marker entity type not found");
        }
        return new Marker(MARKER_TYPE, level);
    }
}
