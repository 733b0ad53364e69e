package org.teltelio.net.animatedshields;

/** The jobs on Forge. */
class AnimatedShieldsForgeTest extends ModListJobs {
}
