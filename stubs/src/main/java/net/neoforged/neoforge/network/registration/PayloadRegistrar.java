/* Stand-in for NeoForge's payload registrar: each payload's codec and handler join the stand-in network. */
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import standin.game.Network;

public final class PayloadRegistrar {
    /**
     * Changes nothing here, unlike NeoForge, where payloads registered through the returned
     * registrar need not be present on the other side.
     */
    public PayloadRegistrar optional() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        Network.registerToServer(type, codec);
        Network.serverReceiver(type, (payload, player) -> handler.handle((T) payload, () -> player));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        Network.registerToClient(type, codec);
        Network.clientReceiver(type, (payload, client) -> handler.handle((T) payload, client::player));
        return this;
    }
}
