/* Stand-in for the game's villager render state under its Mojang name. */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.npc.villager.VillagerData;

public class VillagerRenderState extends HumanoidRenderState {
    public VillagerData villagerData;
}
