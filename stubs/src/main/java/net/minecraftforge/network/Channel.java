/* Stand-in for Forge's channel: sends its payloads to a player or the server, and knows whether the far end has it. */
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import standin.game.Network;

public final class Channel<MSG> {
    private final Identifier name;
    private final List<CustomPacketPayload.Type<?>> toServer = new ArrayList<>();
    private final List<CustomPacketPayload.Type<?>> toClient = new ArrayList<>();

    Channel(Identifier name) {
        this.name = name;
    }

    public Identifier getName() {
        return name;
    }

    /** A packet of this channel going the flow's way. */
    public void add(PacketFlow flow, CustomPacketPayload.Type<?> type) {
        (flow == PacketFlow.SERVERBOUND ? toServer : toClient).add(type);
    }

    public void send(MSG message, PacketDistributor.PacketTarget target) {
        CustomPacketPayload payload = (CustomPacketPayload) message;
        if (target.player() == null) Network.sendToServer(Network.clientOf(Minecraft.getInstance().player), payload);
        else Network.sendToClient(target.player(), payload);
    }

    /** The far end has the channel when it takes one of the channel's packets that go its way. */
    public boolean isRemotePresent(Connection connection) {
        if (connection.getReceiving() == PacketFlow.CLIENTBOUND) return toServer.stream().anyMatch(Network::canSendToServer);
        return toClient.stream().anyMatch(Network::canSendToClient);
    }
}
