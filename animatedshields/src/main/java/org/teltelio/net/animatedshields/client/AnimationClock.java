/*
 * Returns animation time in milliseconds. Inside a world it is game ticks plus the partial tick,
 * times 50, so 200.5 ticks gives 10025 ms; without a world it is wall-clock time. A failing
 * partial-tick query counts as 0.
 */
package org.teltelio.net.animatedshields.client;

import net.minecraft.client.Minecraft;

public final class AnimationClock {
    private AnimationClock() {
    }

    public static long timeMs() {
        Minecraft client = Minecraft.getInstance();
        if (client.level != null) {
            float partialTick;
            try {
                partialTick = client.getDeltaTracker().getGameTimeDeltaPartialTick(false);
            } catch (Throwable ignored) {
                partialTick = 0.0F;
            }
            double ticks = client.level.getGameTime() + partialTick;
            return (long) (ticks * 50.0D);
        }
        return System.currentTimeMillis();
    }
}
