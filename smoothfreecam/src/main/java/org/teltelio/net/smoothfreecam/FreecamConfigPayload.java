/*
 * Carries the warning-beam setting as a custom payload, and FreecamHandler.applyConfig copies its
 * one boolean into the client's beam flag.
 */
package org.teltelio.net.smoothfreecam;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** The server's freecam settings for its clients. */
public record FreecamConfigPayload(boolean warningBeam) implements CustomPacketPayload {
    public static final Type<FreecamConfigPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(SmoothFreecam.MODID, "config"));
    /**
     * The writer and the reader each handle exactly one boolean, so any new field must be added to
     * both lambdas in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FreecamConfigPayload> CODEC =
            CustomPacketPayload.codec((payload, buf) -> buf.writeBoolean(payload.warningBeam()), buf -> new FreecamConfigPayload(buf.readBoolean()));

    @Override
    public Type<FreecamConfigPayload> type() {
        return TYPE;
    }
}
