/* Stand-in for the game's registry holder under its Mojang name: a value known by its key. */
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key) {
    public static <T> Holder<T> of(ResourceKey<T> key) {
        return new Holder<>(key);
    }

    public boolean is(ResourceKey<T> other) {
        return key.equals(other);
    }
}
