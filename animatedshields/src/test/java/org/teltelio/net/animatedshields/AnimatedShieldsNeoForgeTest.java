package org.teltelio.net.animatedshields;

/** The jobs on NeoForge. */
class AnimatedShieldsNeoForgeTest extends ModListJobs {
}
