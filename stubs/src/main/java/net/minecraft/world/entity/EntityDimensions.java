/* Stand-in for the game's entity size under its Mojang name. */
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height) {
}
