/* Stand-in for the game's move control (1.20.1 intermediary name): walks toward a wanted spot. */
package net.minecraft;

public class class_1335 {
    /** entity, speed, state */
    protected final class_1308 field_6371;
    protected double field_6372;
    protected class_1336 field_6374 = class_1336.field_6377;
    protected double targetX, targetY, targetZ;

    public class_1335(class_1308 entity) {
        this.field_6371 = entity;
    }

    public void method_6239(double x, double y, double z, double speed) {
        targetX = x;
        targetY = y;
        targetZ = z;
        field_6372 = speed;
        field_6374 = class_1336.field_6378;
    }

    /** getSpeedModifier */
    public double method_6242() {
        return field_6372;
    }

    /** tick */
    public void method_6240() {
        if (field_6374 != class_1336.field_6378) {
            field_6371.method_5930(0.0F);
            return;
        }
        field_6374 = class_1336.field_6377;
        double dx = targetX - field_6371.method_23317(), dz = targetZ - field_6371.method_23321();
        // Horizontal distance only; the game also counts height and jumps up to higher targets.
        if (dx * dx + dz * dz < 2.5E-7) {
            field_6371.method_5930(0.0F);
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        field_6371.method_36456(method_6238(field_6371.method_36454(), yaw, 90.0F));
        field_6371.method_6125((float) (field_6372 * field_6371.method_26825(class_5134.field_23719)));
    }

    /** Turns from toward to, by at most max degrees. */
    protected float method_6238(float from, float to, float max) {
        float step = Math.max(-max, Math.min(max, class_3532.method_15393(to - from)));
        float result = from + step;
        if (result < 0.0F) result += 360.0F;
        else if (result > 360.0F) result -= 360.0F;
        return result;
    }

    public enum class_1336 {
        /**
         * Two states only; the game also has strafe and jump states.
         */
        field_6377, field_6378
    }
}
