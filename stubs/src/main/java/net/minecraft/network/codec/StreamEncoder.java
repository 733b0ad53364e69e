/* Stand-in for the game's stream encoder under its Mojang name. */
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<B, V> {
    void encode(B buffer, V value);
}
