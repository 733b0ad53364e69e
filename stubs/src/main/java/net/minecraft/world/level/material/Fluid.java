/* Stand-in for the game's fluid under its Mojang name. */
package net.minecraft.world.level.material;

public record Fluid(String name) {
}
