/* Stand-in for the game's one-quad particle under its 26.x Mojang name: it carries a colour. */
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    protected float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public void setColor(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }

    public float red() { return rCol; }
    public float green() { return gCol; }
    public float blue() { return bCol; }
}
