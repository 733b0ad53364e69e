/* Stand-in for the game's network connection under its Mojang name: one joined client's link to the server, seen from one side. */
package net.minecraft.network;

import net.minecraft.network.protocol.PacketFlow;

public final class Connection {
    public final standin.game.Network.Client client;
    private final PacketFlow receiving;

    public Connection(standin.game.Network.Client client, PacketFlow receiving) {
        this.client = client;
        this.receiving = receiving;
    }

    /** CLIENTBOUND on the client's end, SERVERBOUND on the server's. */
    public PacketFlow getReceiving() {
        return receiving;
    }
}
