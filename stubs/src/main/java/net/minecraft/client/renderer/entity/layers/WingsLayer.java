/* Stand-in for the game's elytra layer under its Mojang name: wings when the chest slot holds an elytra. */
package net.minecraft.client.renderer.entity.layers;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

public class WingsLayer<S extends HumanoidRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    private static final Identifier ELYTRA = Identifier.withDefaultNamespace("textures/entity/equipment/wings/elytra.png");
    private final ModelPart wings = new ModelPart(List.of(new ModelPart.Cube(-10, 0, 2, 20, 20, 2)), Map.of());

    public WingsLayer(RenderLayerParent<S, M> parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        // The game draws wings for any chest item whose equipment asset has wings, with skin
        // elytra textures; here only Items.ELYTRA counts.
        if (!state.chestEquipment.is(Items.ELYTRA)) return;
        collector.submitModelPart(wings, pose, RenderTypes.armorCutoutNoCull(ELYTRA), light, OverlayTexture.NO_OVERLAY, null, -1, null, state.outlineColor);
    }
}
