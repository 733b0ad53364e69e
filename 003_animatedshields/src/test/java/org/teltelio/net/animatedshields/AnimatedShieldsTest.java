package org.teltelio.net.animatedshields;

/** The jobs on Fabric. */
class AnimatedShieldsTest extends ShieldJobs {
}
