/* Stand-in for the game's render layer under its Mojang name: more submissions on a parent's model. */
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class RenderLayer<S extends EntityRenderState, M> {
    private final RenderLayerParent<S, M> parent;

    protected RenderLayer(RenderLayerParent<S, M> parent) {
        this.parent = parent;
    }

    public M getParentModel() {
        return parent.getModel();
    }

    /** The whole model again, with another texture and a tint, at the given order. */
    protected static <S extends LivingEntityRenderState> void renderColoredCutoutModel(Model<? super S> model, Identifier texture, PoseStack pose,
            SubmitNodeCollector collector, int lightCoords, S state, int color, int order) {
        collector.order(order).submitModel(model, state, pose, RenderTypes.entityCutoutNoCull(texture), lightCoords, OverlayTexture.NO_OVERLAY, color, null, state.outlineColor, null);
    }

    public abstract void submit(PoseStack pose, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot);
}
