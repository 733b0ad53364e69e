package org.teltelio.net.smoothfreecam;

/**
 * Common settings shared by all loaders.
 * On Forge and NeoForge, values are driven by the config defined in the loader entry point.
 */
public final class Config {
    /** Base freecam max speed (spectator-like). */
    public static double moveSpeed = 0.55;
    /** Speed multiplier while holding sprint in freecam. */
    public static double sprintMultiplier = 2.5;
    /** How quickly freecam reaches target speed (0.05 soft, 1.0 instant). */
    public static double acceleration = 0.22;
    /** How quickly freecam slows down when no keys are pressed. */
    public static double friction = 0.18;
    /** Duration of the smooth return to gameplay (ticks, 20 = 1 second). */
    public static int transitionTicks = 15;

    /**
     * Holds only static fields that the loader entry points overwrite. The defaults here equal the
     * Forge and NeoForge spec defaults, so behaviour matches before any config loads.
     */
    private Config() {
    }
}
