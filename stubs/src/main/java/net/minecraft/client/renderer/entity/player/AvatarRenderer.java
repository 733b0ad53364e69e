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
    public AvatarRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel(context.getModelSet().bakeLayer(ModelLayers.PLAYER)), 0.5F);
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
    }

    @Override
    public Identifier getTextureLocation(AvatarRenderState state) {
        return state.skinTexture;
    }
}
