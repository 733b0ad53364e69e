/* Stand-in for the game's portal block interface under its 26.x Mojang name. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.TeleportTransition;

public interface Portal {
    TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos);

    /** Ticks an entity waits inside before it goes: none unless the portal says otherwise. */
    default int getPortalTransitionTime(ServerLevel level, Entity entity) {
        return 0;
    }

    /** The effect the client shows while its player is inside. */
    default Transition getLocalTransition() {
        return Transition.NONE;
    }

    enum Transition {
        CONFUSION, NONE
    }
}
