/* Stand-in for the game's render type under its Mojang name: a kind of draw and its texture. */
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
