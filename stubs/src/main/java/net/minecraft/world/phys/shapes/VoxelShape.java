/* Stand-in for the game's block shape under its Mojang name: one box in block units, or empty. */
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static final VoxelShape EMPTY = new VoxelShape(0, 0, 0, 0, 0, 0);
    public static final VoxelShape BLOCK = new VoxelShape(0, 0, 0, 1, 1, 1);

    public boolean isEmpty() {
        return maxX <= minX || maxY <= minY || maxZ <= minZ;
    }

    public VoxelShape move(double dx, double dy, double dz) {
        return isEmpty() ? this : new VoxelShape(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public List<AABB> toAabbs() {
        return isEmpty() ? List.of() : List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ));
    }
}
