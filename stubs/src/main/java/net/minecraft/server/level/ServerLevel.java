/* Stand-in for the game's server level under its Mojang name (class_3218 above it): entities loaded into it fire Fabric's ENTITY_LOAD. */
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.world.entity.Entity;
import standin.game.Game;

public class ServerLevel extends class_3218 {
    public ServerLevel(Game game) {
        super(game);
    }

    @Override
    public void addEntity(class_1297 entity) {
        super.addEntity(entity);
        if (entity instanceof Entity e && entities().contains(e)) ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(e, this);
    }
}
