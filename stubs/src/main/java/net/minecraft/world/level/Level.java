/*
 * Stand-in for the game's level under its Mojang name (class_1937 above it). Entities joining it
 * post NeoForge's EntityJoinLevelEvent, which may cancel the join.
 */
package net.minecraft.world.level;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import standin.game.Game;

public class Level extends class_1937 {
    protected Level(Game game, boolean clientSide) {
        super(game, clientSide);
    }

    public boolean isClientSide() {
        return field_9236;
    }

    @Override
    public void addEntity(class_1297 entity) {
        if (entity instanceof Entity e && NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this)).isCanceled()) return;
        super.addEntity(entity);
    }
}
