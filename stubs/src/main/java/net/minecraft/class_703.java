/* Stand-in for the game's client particle (1.20.1 intermediary name): moves, falls and ages. */
package net.minecraft;

/**
 * Unlike the game's particle, the spread speed is not rescaled or lifted afterwards, and a tick
 * moves it with no collision, with drag fixed at 0.98 and no ground friction.
 */
public abstract class class_703 {
    /** world, x, y, z, velocityX, velocityY, velocityZ, random */
    protected final class_638 field_3851;
    protected double field_3874, field_3854, field_3871;
    protected double field_3852, field_3869, field_3850;
    protected final class_5819 field_3840;
    /** maxAge, age, gravityStrength */
    protected int field_3847;
    protected int field_3866;
    protected float field_3844;
    /** collidesWithWorld */
    protected boolean field_3862 = true;
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.field_3851 = world;
        this.field_3840 = new class_5819(world.field_9229.method_43048(Integer.MAX_VALUE));
        this.field_3874 = x;
        this.field_3854 = y;
        this.field_3871 = z;
        this.field_3847 = (int) (4.0F / (field_3840.method_43057() * 0.9F + 0.1F));
    }

    /** The given speed with some random spread on each axis. */
    protected class_703(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        this(world, x, y, z);
        this.field_3852 = vx + (field_3840.method_43057() * 2.0F - 1.0F) * 0.4F;
        this.field_3869 = vy + (field_3840.method_43057() * 2.0F - 1.0F) * 0.4F;
        this.field_3850 = vz + (field_3840.method_43057() * 2.0F - 1.0F) * 0.4F;
    }

    public abstract class_3999 method_18122();

    /** tick */
    public void method_3070() {
        if (dead) return;
        if (field_3866++ >= field_3847) {
            dead = true;
            return;
        }
        field_3869 -= 0.04 * field_3844;
        field_3874 += field_3852;
        field_3854 += field_3869;
        field_3871 += field_3850;
        field_3852 *= 0.98;
        field_3869 *= 0.98;
        field_3850 *= 0.98;
    }

    public boolean isDead() {
        return dead;
    }

    public double x() { return field_3874; }
    public double y() { return field_3854; }
    public double z() { return field_3871; }
    public double velocityY() { return field_3869; }
    public int maxAge() { return field_3847; }
}
