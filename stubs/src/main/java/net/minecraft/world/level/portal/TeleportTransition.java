/* Stand-in for the game's teleport under its 26.x Mojang name: where to, how, and what follows. */
package net.minecraft.world.level.portal;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
                                 Set<Relative> relatives, PostTeleportTransition postTeleportTransition) {
    /**
     * Only records the sound name in the level's list of played sounds; the game sends the travel
     * sound to a teleported player.
     */
    public static final PostTeleportTransition PLAY_PORTAL_SOUND = entity -> entity.level().playedSounds.add("block.portal.travel");
    public static final PostTeleportTransition PLACE_PORTAL_TICKET = entity -> entity.placePortalTicket(entity.blockPosition());

    @FunctionalInterface
    public interface PostTeleportTransition {
        void onTransition(Entity entity);

        default PostTeleportTransition then(PostTeleportTransition next) {
            return entity -> {
                onTransition(entity);
                next.onTransition(entity);
            };
        }
    }
}
