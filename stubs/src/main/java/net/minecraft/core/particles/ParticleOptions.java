/* Stand-in for the game's particle options under their Mojang name. */
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
