/* Stand-in for the game's set of four armour pieces, one value each. */
package net.minecraft.client.model.geom;

public record ArmorModelSet<T>(T head, T chest, T legs, T feet) {
}
