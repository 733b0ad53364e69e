/* Stand-in for the game's sprite billboard particle (1.20.1 intermediary name). */
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected class_1058 sprite;

    protected class_4003(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
    }

    /** setSprite: one of the provider's sprites, at random. */
    protected void method_18140(class_4002 provider) {
        sprite = provider.method_18139(field_3840);
    }

    public class_1058 sprite() {
        return sprite;
    }
}
