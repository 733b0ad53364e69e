/*
 * Mod entry point that logs loading, runs CommonClass.init and registers this instance on the
 * NeoForge game event bus. After that, every entity joining a level is passed to
 * MobNameHandler.tryAssignName.
 */
package org.teltelio.net.randomentitynames;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@Mod(Constants.MOD_ID)
public class RandomEntityNamesNeoForge {
    public RandomEntityNamesNeoForge(IEventBus modEventBus, ModContainer modContainer) {
        Constants.LOG.info("Random Entity Names (NeoForge 1.21.1) loaded");
        CommonClass.init();
        // The instance must be registered for the non-static handler below to receive events.
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        MobNameHandler.tryAssignName(event.getEntity());
    }
}
