/* Stand-in for the game's registry key under its Mojang name. */
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * Unlike the game, equal keys here are not interned.
 */
public record ResourceKey<T>(Identifier registry, Identifier location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(registry.location(), location);
    }

    public static <T> ResourceKey<T> create(Identifier registry, Identifier location) {
        return new ResourceKey<>(registry, location);
    }

    public Identifier identifier() {
        return location;
    }
}
