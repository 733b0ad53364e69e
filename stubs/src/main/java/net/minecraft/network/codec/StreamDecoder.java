/* Stand-in for the game's stream decoder under its Mojang name. */
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<B, V> {
    V decode(B buffer);
}
