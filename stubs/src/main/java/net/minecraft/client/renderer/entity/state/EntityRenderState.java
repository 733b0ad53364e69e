/* Stand-in for the game's entity render state under its Mojang name. */
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x, y, z;
    public int lightCoords = 15728880;
    public int outlineColor;
    public float shadowRadius;
    public boolean isInvisible;
    public java.util.UUID uuid;
}
