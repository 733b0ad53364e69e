/* Stand-in for NeoForge's network registry: whether the far end of a connection takes a payload. */
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.Connection;
import net.minecraft.network.ConnectionProtocol;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import standin.game.Network;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    /**
     * Ignores the protocol and, unlike NeoForge, answers for the whole direction rather than from
     * this connection's negotiated channels.
     */
    public static boolean hasChannel(Connection connection, ConnectionProtocol protocol, Identifier id) {
        CustomPacketPayload.Type<?> type = new CustomPacketPayload.Type<>(id);
        return connection.getReceiving() == PacketFlow.CLIENTBOUND ? Network.canSendToServer(type) : Network.canSendToClient(type);
    }
}
