/* Stand-in for the game's client-side local player (1.20.1 intermediary name). */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.player.AbstractClientPlayer;

public class class_746 extends AbstractClientPlayer {
    public class_746(class_638 level) {
        super(level, new GameProfile(java.util.UUID.randomUUID(), "Player"), true);
    }
}
