/* Stand-in for the game's living-entity renderer under its Mojang name: the model, then its layers. */
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected final M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.bodyRot = entity.yBodyRot;
        state.yRot = entity.yHeadRot - entity.yBodyRot;
        state.xRot = entity.getXRot();
    }

    @Override
    protected float getShadowRadius(S state) {
        return super.getShadowRadius(state);
    }

    /** The body's render type: cutout when it shows, translucent when only its outline or a see-through body shows, none when hidden. */
    protected RenderType getRenderType(S state, boolean showBody, boolean translucent, boolean showOutline) {
        // The showOutline flag is ignored here, while the game returns an outline type for a
        // hidden glowing body and uses an item-entity translucent type, not entityTranslucent.
        Identifier texture = getTextureLocation(state);
        if (translucent) return net.minecraft.client.renderer.rendertype.RenderTypes.entityTranslucent(texture);
        if (showBody) return model.renderType(texture);
        return null;
    }

    /** The body's tint, opaque white by default. */
    protected int getModelTint(S state) {
        return -1;
    }

    @Override
    public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        // Unlike the game, no body rotation or death tilt is applied before the flip, so bodyRot
        // is extracted but never used.
        pose.pushPose();
        pose.scale(-1.0F, -1.0F, 1.0F);
        pose.translate(0.0F, -1.501F, 0.0F);
        // Entity Model Features, where present, picks between its model and the vanilla one here.
        traben.entity_model_features.EMFAnimationApi.pickVanillaModel(state.uuid);
        model.setupAnim(state);
        RenderType type = getRenderType(state, !state.isInvisible, false, false);
        if (type != null) {
            collector.submitModel(model, state, pose, type, state.lightCoords, OverlayTexture.NO_OVERLAY, getModelTint(state), null, state.outlineColor, null);
        }
        for (RenderLayer<S, M> layer : layers) layer.submit(pose, collector, state.lightCoords, state, state.yRot, state.xRot);
        pose.popPose();
    }
}
