/* Stand-in for the game's six directions and three axes under their Mojang name. */
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z), SOUTH(0, 0, 1, Axis.Z), WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

    private final int x, y, z;
    private final Axis axis;

    Direction(int x, int y, int z, Axis axis) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.axis = axis;
    }

    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }

    public Axis getAxis() {
        return axis;
    }

    public static Direction fromAxisAndDirection(Axis axis, AxisDirection direction) {
        for (Direction d : values()) {
            int step = d.x + d.y + d.z;
            if (d.axis == axis && (step > 0) == (direction == AxisDirection.POSITIVE)) return d;
        }
        throw new IllegalArgumentException(axis + " " + direction);
    }

    public enum AxisDirection {
        POSITIVE, NEGATIVE
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase();
    }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        public int choose(int x, int y, int z) {
            return this == X ? x : this == Y ? y : z;
        }

        public double choose(double x, double y, double z) {
            return this == X ? x : this == Y ? y : z;
        }

        public boolean isHorizontal() {
            return this != Y;
        }

        @Override
        public String getSerializedName() {
            return name().toLowerCase();
        }
    }
}
