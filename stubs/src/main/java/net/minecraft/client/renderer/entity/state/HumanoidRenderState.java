/* Stand-in for the game's humanoid render state under its Mojang name. */
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends LivingEntityRenderState {
}
