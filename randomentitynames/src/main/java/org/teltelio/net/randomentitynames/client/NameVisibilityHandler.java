/*
 * On the client, forces name tags of pool-named mobs to show within 15 blocks of the local player
 * and hides them beyond that. Tags of other entities are left to default handling.
 */
package org.teltelio.net.randomentitynames.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.util.TriState;

import org.teltelio.net.randomentitynames.Constants;
import org.teltelio.net.randomentitynames.MobNameHandler;

@EventBusSubscriber(modid = Constants.MOD_ID, value = Dist.CLIENT)
public final class NameVisibilityHandler {

    private NameVisibilityHandler() {}

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        Entity entity = event.getEntity();
        if (!MobNameHandler.isManaged(entity)) return;

        LocalPlayer player = Minecraft.getInstance().player;
        // There is no local player before a world is joined, so no distance can be measured.
        if (player == null) return;

        // For example, a mob 16 blocks away has a squared distance of 256, which exceeds 225, so
        // its tag is hidden even though the server marked it visible.
        if (MobNameHandler.isWithinNameRange(player, entity)) {
            event.setCanRender(TriState.TRUE);
        } else {
            event.setCanRender(TriState.FALSE);
        }
    }
}
