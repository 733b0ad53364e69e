/* Stand-in for the game's particle type under its Mojang name. */
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
