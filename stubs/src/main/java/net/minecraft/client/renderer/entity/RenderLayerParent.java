/* Stand-in for the game's render-layer parent under its Mojang name. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public interface RenderLayerParent<S extends EntityRenderState, M> {
    M getModel();
}
