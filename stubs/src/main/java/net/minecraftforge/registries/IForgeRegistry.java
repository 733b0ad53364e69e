/* Stand-in for Forge's registry handle. */
package net.minecraftforge.registries;

import net.minecraft.core.Registry;

public record IForgeRegistry<T>(Registry<T> registry) {
}
