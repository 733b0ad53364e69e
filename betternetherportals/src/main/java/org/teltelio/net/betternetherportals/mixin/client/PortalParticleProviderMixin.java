/*
 * Recolours every particle built by the vanilla portal particle provider to the RGB value
 * PortalParticleTint holds, which the portal block pushes at the start of animateTick and clears
 * at its return.
 */
package org.teltelio.net.betternetherportals.mixin.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.PortalParticle;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.teltelio.net.betternetherportals.portal.PortalParticleTint;

@Mixin(PortalParticle.Provider.class)
public abstract class PortalParticleProviderMixin {

    /**
     * Recolors portal particles to the current portal tint, with a random
     * brightness per particle.
     */
    @Inject(method = "createParticle", at = @At("RETURN"))
    private void betterNetherPortals$tintPortalParticle(SimpleParticleType type,
                                                        ClientLevel level,
                                                        double x, double y, double z,
                                                        double xSpeed, double ySpeed, double zSpeed,
                                                        RandomSource random,
                                                        CallbackInfoReturnable<Particle> cir) {
        // This is null when no portal block's animateTick is running, for example for portal
        // particles spawned elsewhere.
        Integer rgb = PortalParticleTint.current();
        Particle particle = cir.getReturnValue();

        // With no tint, or a particle that is not a SingleQuadParticle, the vanilla colour is
        // kept.
        if (rgb == null || !(particle instanceof SingleQuadParticle quad)) {
            return;
        }

        // nextFloat is in [0, 1), so shade falls in [0.4, 1.0).
        float shade = 0.4f + random.nextFloat() * 0.6f;

        // Unpacks 0xRRGGBB into 0..1 channels. For example, 0x8040FF gives r≈0.502, g≈0.251 and
        // b=1.0.
        float r = ((rgb >> 16) & 0xFF) / 255.0f;
        float g = ((rgb >> 8) & 0xFF) / 255.0f;
        float b = (rgb & 0xFF) / 255.0f;

        // With shade 0.5, that example becomes (0.251, 0.125, 0.5).
        quad.setColor(r * shade, g * shade, b * shade);
    }
}
