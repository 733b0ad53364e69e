/*
 * Registers the mod at startup by logging a load message and running shared setup. It then passes
 * every entity the server loads to MobNameHandler.tryAssignName.
 */
package org.teltelio.net.randomentitynames;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class RandomEntityNamesFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Constants.LOG.info("Random Entity Names (Fabric 1.21.1) loaded");
        CommonClass.init();
        // The listener fires for each entity load, not only for new spawns.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> MobNameHandler.tryAssignName(entity));
    }
}
