/* Stand-in for the game's coloured dust particle under its Mojang name. */
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    public static final SimpleParticleType TYPE = new SimpleParticleType("dust");

    @Override
    public ParticleType<?> getType() {
        return TYPE;
    }
}
