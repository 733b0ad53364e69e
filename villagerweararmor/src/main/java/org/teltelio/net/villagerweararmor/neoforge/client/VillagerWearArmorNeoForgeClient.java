/*
 * Adds an armor render layer to the villager renderer, on the client only, when NeoForge fires its
 * add-layers event. The subscriber annotation lets the event bus find the static handler.
 */
package org.teltelio.net.villagerweararmor.neoforge.client;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.teltelio.net.villagerweararmor.Constants;
import org.teltelio.net.villagerweararmor.client.VillagerArmorLayer;

@EventBusSubscriber(modid = Constants.MOD_ID, value = Dist.CLIENT)
public final class VillagerWearArmorNeoForgeClient {
    /**
     * Holds only a static event handler, so it is never instantiated.
     */
    private VillagerWearArmorNeoForgeClient() {
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        EntityRenderer<Villager, ?> renderer = event.getRenderer(EntityTypes.VILLAGER);
        // The pattern check skips the layer when the lookup yields null or a renderer of another
        // class.
        if (renderer instanceof VillagerRenderer villagerRenderer) {
            // The layer takes the renderer as its parent and the event's entity model set.
            villagerRenderer.addLayer(new VillagerArmorLayer((RenderLayerParent) villagerRenderer,
                    event.getEntityModels()));
        }
    }
}
