/* Stand-in for the game's fluid state under its Mojang name. */
package net.minecraft.world.level.material;

public record FluidState(Fluid fluid) {
    public static final FluidState EMPTY = new FluidState(Fluids.EMPTY);

    public boolean is(Fluid other) {
        return fluid == other;
    }
}
