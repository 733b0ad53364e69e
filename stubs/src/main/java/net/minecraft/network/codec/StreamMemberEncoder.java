/* Stand-in for the game's member-style stream encoder under its Mojang name. */
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<B, V> {
    void encode(V value, B buffer);
}
