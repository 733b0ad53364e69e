/* Stand-in for the game's player skin under its Mojang name: its texture, and whether the model is slim. */
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Identifier texture, boolean slim) {
}
