/* Stand-in for the game's boat (1.20.1 intermediary name): floats on water, falls in the air. */
package net.minecraft;

import net.minecraft.world.entity.Entity;

public class class_1690 extends Entity {
    /** The friction the last float step applied. */
    private float field_7692;

    public class_1690(class_1299<? extends class_1690> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_5787()) {
            method_7534();
            move();
        }
    }

    /** floatBoat: water drags and holds the boat up, air lets it fall. */
    private void method_7534() {
        boolean water = method_5799();
        field_7692 = water ? 0.9F : 0.95F;
        class_243 v = method_18798();
        method_18800(v.field_1352 * field_7692, water ? v.field_1351 * 0.5 : v.field_1351 - 0.04, v.field_1350 * field_7692);
    }
}
