/* Stand-in for the game's portal particle under its Mojang name: purple, at a random brightness. */
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

public class PortalParticle extends SingleQuadParticle {
    /**
     * Unlike the game's portal particle, this sets only the colour: no size, lifetime or drift
     * back toward the spawn point.
     */
    protected PortalParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
        super(level, x, y, z, xd, yd, zd);
        float brightness = random.nextFloat() * 0.6F + 0.4F;
        setColor(brightness * 0.9F, brightness * 0.3F, brightness);
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
            return new PortalParticle(level, x, y, z, xd, yd, zd, random);
        }
    }
}
