/* Stand-in for the game's Mth helpers (1.20.1 intermediary name). */
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    /**
     * Exact, unlike the game's table-based sine and cosine, so results can differ slightly.
     */
    public static float method_15374(float radians) {
        return (float) Math.sin(radians);
    }

    public static float method_15362(float radians) {
        return (float) Math.cos(radians);
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** wrapDegrees */
    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
}
