/* Stand-in for the game's server level (1.20.1 intermediary name). */
package net.minecraft;

import net.minecraft.world.level.Level;

import standin.game.Game;

public class class_3218 extends Level {
    public class_3218(Game game, net.minecraft.resources.ResourceKey<Level> dimension) {
        super(game, false, dimension);
    }
}
