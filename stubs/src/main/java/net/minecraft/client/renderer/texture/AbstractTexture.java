/* Stand-in for a GPU texture under its Mojang name. */
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {
    }
}
