/*
 * Gives each mob a visible custom name that NamePool picks for its UUID. Later it recognises those
 * names through a pool lookup and checks squared distance against a fixed 15-block radius.
 */
package org.teltelio.net.randomentitynames;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public final class MobNameHandler {

    private MobNameHandler() {}

    public static final double MAX_NAME_DISTANCE = 15.0;
    /**
     * Stored squared so callers can compare against distanceToSqr without a square root: 15.0
     * gives 225.0.
     */
    public static final double MAX_NAME_DISTANCE_SQR = MAX_NAME_DISTANCE * MAX_NAME_DISTANCE;

    public static void tryAssignName(Entity entity) {
        if (entity instanceof Mob mob) {
            // Names are assigned only on the server. A mob that already has a custom name keeps
            // it.
            if (mob.level().isClientSide()) return;
            if (mob.hasCustomName()) return;

            String name = NamePool.getNameFor(mob.getUUID());
            mob.setCustomName(Component.literal(name));
            mob.setCustomNameVisible(true);
        }
    }

    public static boolean isManaged(Entity entity) {
        // A mob counts as managed only while its current name is one NamePool accepts, so a mob
        // renamed to something else drops out.
        if (!(entity instanceof Mob mob) || !mob.hasCustomName()) return false;
        return NamePool.contains(mob.getCustomName().getString());
    }

    public static boolean isWithinNameRange(Entity viewer, Entity target) {
        return viewer.distanceToSqr(target) <= MAX_NAME_DISTANCE_SQR;
    }
}
