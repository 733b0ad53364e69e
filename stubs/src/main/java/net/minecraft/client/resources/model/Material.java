/* Stand-in for the game's material under its Mojang name: a sprite on an atlas. */
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record Material(TextureAtlasSprite sprite) {
}
