package org.teltelio.net.jumpingboat.fabric;

import net.fabricmc.api.ModInitializer;

import org.teltelio.net.jumpingboat.JumpingBoat;

/**
 * Fabric entry point; delegates to the common initialization.
 */
public final class JumpingBoatFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Runs once when the mod loads. All shared setup lives in JumpingBoat.init.
        JumpingBoat.init();
    }
}
