/* Stand-in for the game's player model under its 26.x Mojang name: each setup starts from the standing pose. */
package net.minecraft.client.model.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

/**
 * The sleeve, jacket and pants layers of the game's player model are absent here.
 */
public class PlayerModel extends HumanoidModel<AvatarRenderState> {
    public PlayerModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(AvatarRenderState state) {
        for (ModelPart part : new ModelPart[] {head, body, rightArm, leftArm, rightLeg, leftLeg}) {
            part.visible = true;
            part.setRotation(0, 0, 0);
        }
        head.setPos(0, 0, 0);
        body.setPos(0, 0, 0);
        rightArm.setPos(-5, 2, 0);
        leftArm.setPos(5, 2, 0);
        rightLeg.setPos(-1.9F, 12, 0);
        leftLeg.setPos(1.9F, 12, 0);
        head.yRot = state.yRot * ((float) Math.PI / 180F);
        head.xRot = state.xRot * ((float) Math.PI / 180F);
    }
}
