/* Stand-in for the game's chunk position helpers under their Mojang name. */
package net.minecraft.world.level;

public final class ChunkPos {
    private ChunkPos() {
    }

    /** Two ints in one long: x low, z high. */
    public static long pack(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }
}
