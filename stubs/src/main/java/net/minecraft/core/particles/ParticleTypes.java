/* Stand-in for the game's particle types under their Mojang name, those the mods show. */
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType PORTAL = new SimpleParticleType("portal");

    private ParticleTypes() {
    }
}
