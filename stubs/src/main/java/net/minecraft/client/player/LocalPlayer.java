/* Stand-in for the game's local player under its Mojang name (class_746 above it). */
package net.minecraft.client.player;

import net.minecraft.class_638;
import net.minecraft.class_746;

public class LocalPlayer extends class_746 {
    public LocalPlayer(class_638 level) {
        super(level);
    }
}
