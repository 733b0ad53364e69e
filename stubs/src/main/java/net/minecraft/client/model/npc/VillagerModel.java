/* Stand-in for the game's villager model under its Mojang name: head turns with the state, hat shown. */
package net.minecraft.client.model.npc;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;

public class VillagerModel extends EntityModel<VillagerRenderState> {
    private final ModelPart head;

    public VillagerModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
    }

    public ModelPart getHead() {
        return head;
    }

    @Override
    public void setupAnim(VillagerRenderState state) {
        // Legs never swing and an unhappy head never shakes here, unlike the game.
        head.yRot = state.yRot * ((float) Math.PI / 180F);
        head.xRot = state.xRot * ((float) Math.PI / 180F);
        head.getChild("hat").visible = true;
    }

    public void translateToHead(PoseStack pose) {
        head.translateAndRotate(pose);
    }
}
