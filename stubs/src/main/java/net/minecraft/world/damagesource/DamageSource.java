/* Stand-in for the game's damage source under its Mojang name (class_1282 above it). */
package net.minecraft.world.damagesource;

import net.minecraft.class_1282;
import net.minecraft.class_1297;

public class DamageSource extends class_1282 {
    public DamageSource(String name, class_1297 source, class_1297 attacker) {
        super(name, source, attacker);
    }

    public boolean isFire() {
        return name().equals("in_fire") || name().equals("lava");
    }
}
