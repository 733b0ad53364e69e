/* Stand-in for the game's client level under its Mojang name (class_638 above it). */
package net.minecraft.client.multiplayer;

import net.minecraft.class_638;
import standin.game.Game;

public class ClientLevel extends class_638 {
    public ClientLevel(Game game) {
        super(game);
    }
}
