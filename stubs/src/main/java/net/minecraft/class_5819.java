/* Stand-in for the game's random source (1.20.1 intermediary name). */
package net.minecraft;

import java.util.Random;

public class class_5819 implements net.minecraft.util.RandomSource {
    private final Random random;

    public class_5819(long seed) {
        random = new Random(seed);
    }

    public static class_5819 method_43047() {
        return new class_5819(new Random().nextLong());
    }

    public void method_43052(long seed) {
        random.setSeed(seed);
    }

    public float method_43057() {
        return random.nextFloat();
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    public double method_43058() {
        return random.nextDouble();
    }

    @Override
    public float nextFloat() {
        return method_43057();
    }

    @Override
    public double nextDouble() {
        return method_43058();
    }

    @Override
    public int nextInt(int bound) {
        return method_43048(bound);
    }
}
