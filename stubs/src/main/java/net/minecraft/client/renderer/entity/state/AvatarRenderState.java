/* Stand-in for the game's player-like render state under its 26.x Mojang name. */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.resources.Identifier;

public class AvatarRenderState extends HumanoidRenderState {
    public int id;
    public final net.minecraft.client.renderer.item.ItemStackRenderState rightHandItem = new net.minecraft.client.renderer.item.ItemStackRenderState();
    public final net.minecraft.client.renderer.item.ItemStackRenderState leftHandItem = new net.minecraft.client.renderer.item.ItemStackRenderState();
    public Identifier skinTexture;
}
