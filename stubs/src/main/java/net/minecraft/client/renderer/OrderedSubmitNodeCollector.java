/* Stand-in for the game's render submissions at one order, under their 26.x Mojang name. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;

public interface OrderedSubmitNodeCollector {
    <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay, int tint, Object sprite, int outlineColor, Object crumbling);

    default <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay, int outlineColor) {
        submitModel(model, state, pose, type, light, overlay, -1, null, outlineColor, null);
    }

    void submitModelPart(ModelPart part, PoseStack pose, RenderType type, int light, int overlay, Object sprite, int tint, Object crumbling, int outlineColor);
}
