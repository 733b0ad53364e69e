package org.teltelio.net.smoothfreecam;

/** The jobs on NeoForge. */
class SmoothFreecamNeoForgeTest extends ForgeLikeJobs {
    @Override
    String loaderLine() {
        return "Smooth Freecam (NeoForge 26.3) loaded";
    }
}
