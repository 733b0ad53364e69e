package org.teltelio.net.smoothfreecam;

/**
 * Common identifiers for Smooth Freecam.
 * The logic lives in FreecamHandler (shared between loaders);
 * the entry points are SmoothFreecamClient (Fabric), SmoothFreecamForge (Forge)
 * and SmoothFreecamNeoForge / SmoothFreecamNeoForgeClient (NeoForge).
 */
public final class SmoothFreecam {
    /** Mod ID. */
    public static final String MODID = "smooth_freecam";

    private SmoothFreecam() {
    }
}
