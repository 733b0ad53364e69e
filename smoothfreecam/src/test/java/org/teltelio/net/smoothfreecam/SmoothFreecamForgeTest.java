package org.teltelio.net.smoothfreecam;

/** The jobs on Forge. */
class SmoothFreecamForgeTest extends ForgeLikeJobs {
    @Override
    String loaderLine() {
        return "Smooth Freecam (Forge 26.3) loaded";
    }
}
