/* Stand-in for the game's damage source factory (1.20.1 intermediary name). */
package net.minecraft;

public class class_8109 {
    /** A mob's projectile, with the mob (may be null) as attacker. */
    public class_1282 method_48800(class_1297 projectile, class_1309 attacker) {
        return new net.minecraft.world.damagesource.DamageSource("mob_projectile", projectile, attacker);
    }

    public class_1282 generic() {
        return new net.minecraft.world.damagesource.DamageSource("generic", null, null);
    }

    public class_1282 mobAttack(class_1309 attacker) {
        return new net.minecraft.world.damagesource.DamageSource("mob", attacker, attacker);
    }
}
