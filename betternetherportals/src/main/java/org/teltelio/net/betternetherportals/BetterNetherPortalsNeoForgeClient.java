package org.teltelio.net.betternetherportals;

/** Client-side NeoForge entry point. */
public final class BetterNetherPortalsNeoForgeClient {

    /**
     * Holds no client setup; the private constructor only prevents instances.
     */
    private BetterNetherPortalsNeoForgeClient() {}
}
