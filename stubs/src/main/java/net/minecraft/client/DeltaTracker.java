/* Stand-in for the client's frame timing under its Mojang name: the stand-in renders on tick boundaries. */
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = ignoreFrozen -> 0.0F;

    float getGameTimeDeltaPartialTick(boolean ignoreFrozen);
}
