/* Stand-in for the game's atlas sprite under its Mojang name: the texture it shows. */
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier contents) {
}
