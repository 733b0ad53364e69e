/* Stand-in for the game's dimension type under its Mojang name: scale, height and ceiling. */
package net.minecraft.world.level.dimension;

public record DimensionType(double coordinateScale, boolean hasCeiling, int minY, int height, int logicalHeight) {
    public static final DimensionType OVERWORLD = new DimensionType(1.0, false, -64, 384, 384);
    public static final DimensionType NETHER = new DimensionType(8.0, true, 0, 256, 128);
    public static final DimensionType END = new DimensionType(1.0, false, 0, 256, 256);

    public static double getTeleportationScale(DimensionType from, DimensionType to) {
        return from.coordinateScale / to.coordinateScale;
    }
}
