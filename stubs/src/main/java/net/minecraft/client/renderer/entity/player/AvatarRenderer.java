/* Stand-in for the game's player renderer under its 26.x Mojang name: the player model with the skin, and wings. */
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

public class AvatarRenderer extends LivingEntityRenderer<AbstractClientPlayer, AvatarRenderState, PlayerModel> {
    private final net.minecraft.client.renderer.item.ItemModelResolver itemModelResolver = new net.minecraft.client.renderer.item.ItemModelResolver();

    public AvatarRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel(context.getModelSet().bakeLayer(ModelLayers.PLAYER)), 0.5F);
        // The game also adds armour, held-item, cape, head, parrot and other layers, while this
        // adds wings only.
        addLayer(new WingsLayer<>(this));
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(AbstractClientPlayer player, AvatarRenderState state, float partialTick) {
        super.extractRenderState(player, state, partialTick);
        state.id = player.getId();
        state.skinTexture = player.getSkin().texture();
        state.chestEquipment = player.getItemBySlot(EquipmentSlot.CHEST).copy();
        itemModelResolver.updateForLiving(state.rightHandItem, player.getMainHandItem(), net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, player);
        itemModelResolver.updateForLiving(state.leftHandItem, player.getItemBySlot(EquipmentSlot.OFFHAND), net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_LEFT_HAND, player);
    }

    /** The body, then the items in its hands. */
    @Override
    public void submit(AvatarRenderState state, com.mojang.blaze3d.vertex.PoseStack pose, net.minecraft.client.renderer.SubmitNodeCollector collector, net.minecraft.client.renderer.state.level.CameraRenderState camera) {
        // The game draws held items through an item-in-hand layer placed at the arm; here they
        // follow the body at the outer pose, not at the hands.
        super.submit(state, pose, collector, camera);
        state.rightHandItem.submit(pose, collector, state.lightCoords, net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY, state.outlineColor);
        state.leftHandItem.submit(pose, collector, state.lightCoords, net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY, state.outlineColor);
    }

    @Override
    public Identifier getTextureLocation(AvatarRenderState state) {
        return state.skinTexture;
    }
}
