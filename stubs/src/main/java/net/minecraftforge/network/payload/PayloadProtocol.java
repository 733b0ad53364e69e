/* Stand-in for Forge's payload protocol: each flow's packets, registered as they are added; building registers the channel's name, once. */
package net.minecraftforge.network.payload;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.network.codec.StreamCodec;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.Channel;
import standin.game.Network;

public final class PayloadProtocol<B, BASE> {
    private static final Set<Identifier> BUILT = new HashSet<>();
    private final Channel<BASE> channel;

    public PayloadProtocol(Channel<BASE> channel) {
        this.channel = channel;
    }

    public Flow flow(PacketFlow flow) {
        return new Flow(flow);
    }

    public final class Flow {
        private final PacketFlow flow;

        private Flow(PacketFlow flow) {
            this.flow = flow;
        }

        @SuppressWarnings("unchecked")
        public <T extends CustomPacketPayload> Flow addMain(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec, BiConsumer<T, CustomPayloadEvent.Context> handler) {
            channel.add(flow, type);
            if (flow == PacketFlow.SERVERBOUND) {
                Network.registerToServer(type, (StreamCodec) codec);
                Network.serverReceiver(type, (payload, player) -> handler.accept((T) payload, new CustomPayloadEvent.Context(player)));
            } else {
                Network.registerToClient(type, (StreamCodec) codec);
                Network.clientReceiver(type, (payload, client) -> handler.accept((T) payload, new CustomPayloadEvent.Context(null)));
            }
            return this;
        }

        public Channel<BASE> build() {
            if (!BUILT.add(channel.getName())) throw new IllegalArgumentException("Network channel " + channel.getName() + " already registered");
            return channel;
        }
    }
}
