/* Stand-in for the game's relative teleport parts under their Mojang name. */
package net.minecraft.world.entity;

import java.util.EnumSet;
import java.util.Set;

public enum Relative {
    /**
     * The game's Relative also has ROTATE_DELTA, which its DELTA set includes; this stub has
     * neither.
     */
    X, Y, Z, Y_ROT, X_ROT, DELTA_X, DELTA_Y, DELTA_Z;

    public static final Set<Relative> DELTA = EnumSet.of(DELTA_X, DELTA_Y, DELTA_Z);
    public static final Set<Relative> ROTATION = EnumSet.of(Y_ROT, X_ROT);

    @SafeVarargs
    public static Set<Relative> union(Set<Relative>... sets) {
        EnumSet<Relative> out = EnumSet.noneOf(Relative.class);
        for (Set<Relative> s : sets) out.addAll(s);
        return out;
    }
}
