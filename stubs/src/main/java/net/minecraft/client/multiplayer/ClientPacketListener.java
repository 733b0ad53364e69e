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

    /** A typed command: the stand-in server has no commands of its own, so it must be the client's. */
    public void sendCommand(String command) {
        commands.execute(command, null);
    }
}
