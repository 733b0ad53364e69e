/* Stand-in for the game's portal shape helpers under their Mojang name. */
package net.minecraft.world.level.portal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.phys.Vec3;

public final class PortalShape {
    private PortalShape() {
    }

    /** The spot itself when the entity fits there, else the first free spot up to 8 blocks above. */
    public static Vec3 findCollisionFreePosition(Vec3 target, ServerLevel level, Entity entity, EntityDimensions dimensions) {
        for (int up = 0; up <= 8; up++) {
            Vec3 spot = target.add(0, up, 0);
            if (fits(level, spot, dimensions)) return spot;
        }
        return target;
    }

    private static boolean fits(ServerLevel level, Vec3 at, EntityDimensions size) {
        double w = size.width() / 2;
        for (int x = (int) Math.floor(at.x() - w); x <= (int) Math.floor(at.x() + w - 1e-6); x++) {
            for (int y = (int) Math.floor(at.y()); y <= (int) Math.floor(at.y() + size.height() - 1e-6); y++) {
                for (int z = (int) Math.floor(at.z() - w); z <= (int) Math.floor(at.z() + w - 1e-6); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()) return false;
                }
            }
        }
        return true;
    }
}
