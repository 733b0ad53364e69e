package org.teltelio.net.betternetherportals;

/** The jobs on NeoForge. */
class BetterNetherPortalsNeoForgeTest extends PortalJobs {
    @Override
    String platform() {
        return "NeoForge";
    }
}
