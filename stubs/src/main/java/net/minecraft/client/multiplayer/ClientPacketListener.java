/* Stand-in for the client's side of its connection under its Mojang name. */
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;

public class ClientPacketListener {
    private final Connection connection;
    /** The client's own commands, registered by the loaders' events when the world is joined. */
    public final com.mojang.brigadier.CommandDispatcher<Object> commands = new com.mojang.brigadier.CommandDispatcher<>();

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    /** The player list, as the server tells each client: every player joined to it. */
    public PlayerInfo getPlayerInfo(java.util.UUID id) {
        for (standin.game.Network.Client c : standin.game.Network.CLIENTS) {
            if (c.serverPlayer().getUUID().equals(id)) return new PlayerInfo(c.serverPlayer().getGameProfile());
        }
        return null;
    }

    /** A typed command: the stand-in server has no commands of its own, so it must be the client's. */
    public void sendCommand(String command) {
        commands.execute(command, null);
    }
}
