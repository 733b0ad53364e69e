/*
 * Stand-in for the game's render queue: every model and model part submitted, with its order,
 * render type (kind and texture), tint and pose, for tests to read back.
 */
package standin.game;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.OrderedSubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;

public final class Submissions implements SubmitNodeCollector {
    public record Submit(int order, Object model, RenderType type, int tint, Matrix4f pose) {
    }

    public final List<Submit> submits = new ArrayList<>();

    @Override
    public OrderedSubmitNodeCollector order(int order) {
        return new OrderedSubmitNodeCollector() {
            @Override
            public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay, int tint, Object sprite, int outline, Object crumbling) {
                // Light, overlay, sprite, outline and crumbling are dropped here, where the game's
                // collector keeps them for drawing.
                submits.add(new Submit(order, model, type, tint, new Matrix4f(pose.last().pose())));
            }

            @Override
            public void submitModelPart(ModelPart part, PoseStack pose, RenderType type, int light, int overlay, Object sprite, int tint, Object crumbling, int outline) {
                submits.add(new Submit(order, part, type, tint, new Matrix4f(pose.last().pose())));
            }
        };
    }

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay, int tint, Object sprite, int outline, Object crumbling) {
        order(0).submitModel(model, state, pose, type, light, overlay, tint, sprite, outline, crumbling);
    }

    @Override
    public void submitModelPart(ModelPart part, PoseStack pose, RenderType type, int light, int overlay, Object sprite, int tint, Object crumbling, int outline) {
        order(0).submitModelPart(part, pose, type, light, overlay, sprite, tint, crumbling, outline);
    }
}
