/* Stand-in for the game's client-side local player (1.20.1 intermediary name). */
package net.minecraft;

import net.minecraft.world.entity.player.Player;

public class class_746 extends Player {
    public class_746(class_638 level) {
        super(level, true);
    }
}
