/* Stand-in for the game's math helpers under their Mojang name. */
package net.minecraft.util;

import net.minecraft.class_3532;

public final class Mth {
    private Mth() {
    }

    public static double clamp(double v, double lo, double hi) {
        return v < lo ? lo : Math.min(v, hi);
    }

    public static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : Math.min(v, hi);
    }

    public static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : Math.min(v, hi);
    }

    public static float wrapDegrees(float degrees) {
        return class_3532.method_15393(degrees);
    }
}
