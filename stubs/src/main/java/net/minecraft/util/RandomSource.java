/* Stand-in for the game's random source under its Mojang name (class_5819 implements it). */
package net.minecraft.util;

public interface RandomSource {
    float nextFloat();

    int nextInt(int bound);

    double nextDouble();
}
