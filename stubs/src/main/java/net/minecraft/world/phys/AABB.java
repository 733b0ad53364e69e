/* Stand-in for the game's box under its Mojang name (class_238 above it). */
package net.minecraft.world.phys;

import net.minecraft.class_238;
import net.minecraft.core.BlockPos;

public class AABB extends class_238 {
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        super(x1, y1, z1, x2, y2, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB inflate(double by) {
        return new AABB(field_1323 - by, field_1322 - by, field_1321 - by, field_1320 + by, field_1325 + by, field_1324 + by);
    }
}
