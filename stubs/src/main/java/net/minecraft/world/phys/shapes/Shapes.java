/* Stand-in for the game's shape helpers under their Mojang name: sweeping a box along one axis. */
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {
    }

    /** How far the box can move along the axis (up to the wanted distance) before it touches a shape. */
    public static double collide(Direction.Axis axis, AABB box, Iterable<VoxelShape> shapes, double distance) {
        for (VoxelShape shape : shapes) {
            for (AABB part : shape.toAabbs()) {
                boolean overlapsOthers = switch (axis) {
                    case X -> overlap(box.minY, box.maxY, part.minY, part.maxY) && overlap(box.minZ, box.maxZ, part.minZ, part.maxZ);
                    case Y -> overlap(box.minX, box.maxX, part.minX, part.maxX) && overlap(box.minZ, box.maxZ, part.minZ, part.maxZ);
                    case Z -> overlap(box.minX, box.maxX, part.minX, part.maxX) && overlap(box.minY, box.maxY, part.minY, part.maxY);
                };
                if (!overlapsOthers) continue;
                double lo = axis.choose(box.minX, box.minY, box.minZ), hi = axis.choose(box.maxX, box.maxY, box.maxZ);
                double plo = axis.choose(part.minX, part.minY, part.minZ), phi = axis.choose(part.maxX, part.maxY, part.maxZ);
                if (distance > 0 && phi > hi - 1.0E-7 && plo >= hi - 1.0E-7) distance = Math.min(distance, plo - hi);
                else if (distance < 0 && plo < lo + 1.0E-7 && phi <= lo + 1.0E-7) distance = Math.max(distance, phi - lo);
            }
        }
        return distance;
    }

    private static boolean overlap(double a0, double a1, double b0, double b1) {
        return a0 < b1 - 1.0E-7 && a1 > b0 + 1.0E-7;
    }
}
