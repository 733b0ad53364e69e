/* Stand-in for the game's look control (1.20.1 intermediary name): turns the head toward a spot. */
package net.minecraft;

public class class_1333 {
    private final class_1308 entity;
    private class_1297 lookingAt;

    public class_1333(class_1308 entity) {
        this.entity = entity;
    }

    /**
     * Ignores both turn limits, unlike the game, which caps each tick's turn.
     */
    public void method_6226(class_1297 target, float maxYawChange, float maxPitchChange) {
        lookingAt = target;
    }

    public class_1297 lookingAt() {
        return lookingAt;
    }

    void tick() {
        if (lookingAt == null) return;
        double dx = lookingAt.method_23317() - entity.method_23317(), dz = lookingAt.method_23321() - entity.method_23321();
        entity.field_6241 = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        lookingAt = null;
    }
}
