/* Stand-in for the game's portal block interface under its 26.x Mojang name. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.TeleportTransition;

public interface Portal {
    TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos);

    /** Ticks an entity waits inside before it goes: players 80 (1 in creative), others at once. */
    default int getPortalTransitionTime(ServerLevel level, Entity entity) {
        if (entity instanceof net.minecraft.world.entity.player.Player player) return player.getAbilities().instabuild ? 1 : 80;
        return 0;
    }
}
