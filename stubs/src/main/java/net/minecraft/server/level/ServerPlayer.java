/* Stand-in for the game's server-side player under its Mojang name: a player with a connection to its client. */
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1937;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** This player's connection, set when it joins. */
    public net.minecraft.server.network.ServerGamePacketListenerImpl connection;

    public ServerPlayer(class_1937 level, GameProfile profile) {
        super(level, false, profile);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Shown in this player's client chat. */
    public void sendSystemMessage(net.minecraft.network.chat.Component message) {
        standin.game.Network.clientOf(this).player().sendSystemMessage(message);
    }
}
