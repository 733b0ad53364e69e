/* Stand-in for the game's box under its Mojang name (class_238 above it). */
package net.minecraft.world.phys;

import net.minecraft.class_238;
import net.minecraft.core.BlockPos;

public class AABB extends class_238 {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        super(x1, y1, z1, x2, y2, z2);
        minX = field_1323;
        minY = field_1322;
        minZ = field_1321;
        maxX = field_1320;
        maxY = field_1325;
        maxZ = field_1324;
    }

    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB inflate(double by) {
        return inflate(by, by, by);
    }

    public AABB inflate(double dx, double dy, double dz) {
        return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public boolean intersects(AABB o) {
        return method_994(o);
    }
}
