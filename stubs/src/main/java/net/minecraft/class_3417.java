/* Stand-in for the game's sound events (1.20.1 intermediary name), those the mods play. */
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14975 = of("entity.sheep.shear");
    public static final class_3414 field_14694 = of("entity.slime.jump_small");
    public static final class_3414 field_15148 = of("entity.slime.squish_small");
    public static final class_3414 field_14620 = of("entity.slime.hurt_small");
    public static final class_3414 field_14849 = of("entity.slime.death_small");
    public static final class_3414 field_15000 = of("entity.shulker.shoot");
    public static final class_3414 field_14895 = of("entity.shulker_bullet.hit");
    public static final class_3414 field_14879 = of("entity.shulker.teleport");

    private class_3417() {
    }

    /**
     * Unlike the game's, these sound events are built but never registered.
     */
    private static class_3414 of(String path) {
        return new class_3414(new class_2960("minecraft", path));
    }
}
