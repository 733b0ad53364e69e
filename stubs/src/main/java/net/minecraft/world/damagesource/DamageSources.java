/* Stand-in for the game's damage source factory under its Mojang name (class_8109 above it). */
package net.minecraft.world.damagesource;

import net.minecraft.class_8109;

public class DamageSources extends class_8109 {
    @Override
    public DamageSource generic() {
        return (DamageSource) super.generic();
    }

    public DamageSource inFire() {
        return new DamageSource("in_fire", null, null);
    }
}
