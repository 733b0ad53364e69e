/* Stand-in for the game's server-side player under its Mojang name: a player with a connection to its client. */
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1937;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(class_1937 level, GameProfile profile) {
        super(level, false, profile);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
