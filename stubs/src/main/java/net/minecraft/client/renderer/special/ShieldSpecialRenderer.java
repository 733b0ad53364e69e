/* Stand-in for the game's shield item renderer under its 26.x Mojang name: the vanilla shield model with its base texture. */
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;

public class ShieldSpecialRenderer {
    public static final Identifier SHIELD_BASE = Identifier.withDefaultNamespace("textures/entity/shield_base_nopattern.png");
    private final ShieldModel model;

    public ShieldSpecialRenderer(ShieldModel model) {
        this.model = model;
    }

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, boolean hasFoil, int outlineColor) {
        collector.submitModel(model, Unit.INSTANCE, pose, hasFoil ? RenderTypes.entitySolidGlint(SHIELD_BASE) : RenderTypes.entitySolid(SHIELD_BASE), light, overlay, outlineColor);
    }
}
