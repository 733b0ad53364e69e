/* Stand-in for the server's player list under its Mojang name: the players of the joined clients. */
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import standin.game.Network;

public class PlayerList {
    public List<ServerPlayer> getPlayers() {
        return Network.CLIENTS.stream().map(Network.Client::serverPlayer).toList();
    }
}
