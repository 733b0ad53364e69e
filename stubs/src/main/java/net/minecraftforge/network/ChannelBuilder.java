/* Stand-in for Forge's channel builder: a named payload channel whose play protocol lists its packets. */
package net.minecraftforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.network.payload.PayloadProtocol;

public final class ChannelBuilder {
    private final Identifier name;

    private ChannelBuilder(Identifier name) {
        this.name = name;
    }

    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name);
    }

    /**
     * The version is ignored here; Forge compares it with the far end's when connecting.
     */
    public ChannelBuilder networkProtocolVersion(int version) {
        return this;
    }

    public ChannelBuilder optional() {
        return this;
    }

    public ChannelBuilder payloadChannel() {
        return this;
    }

    public PayloadProtocol<RegistryFriendlyByteBuf, CustomPacketPayload> play() {
        return new PayloadProtocol<>(new Channel<>(name));
    }
}
