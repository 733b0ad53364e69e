package org.teltelio.net.smoothfreecam;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * One player's freecam state: whether it is engaged, where its frozen body is and how it faces,
 * and where its camera head is and how it looks.
 */
public record FreecamSyncPayload(UUID player, boolean active, boolean replay,
                                 double bodyX, double bodyY, double bodyZ,
                                 double headX, double headY, double headZ,
                                 float bodyYaw, float bodyPitch,
                                 float headYaw, float headPitch) implements CustomPacketPayload {
    public static final Type<FreecamSyncPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(SmoothFreecam.MODID, "sync"));
    public static final StreamCodec<RegistryFriendlyByteBuf, FreecamSyncPayload> CODEC =
            CustomPacketPayload.codec(FreecamSyncPayload::write, FreecamSyncPayload::read);

    private void write(FriendlyByteBuf buf) {
        buf.writeUUID(player).writeBoolean(active).writeBoolean(replay);
        buf.writeDouble(bodyX).writeDouble(bodyY).writeDouble(bodyZ);
        buf.writeDouble(headX).writeDouble(headY).writeDouble(headZ);
        buf.writeFloat(bodyYaw).writeFloat(bodyPitch).writeFloat(headYaw).writeFloat(headPitch);
    }

    private static FreecamSyncPayload read(FriendlyByteBuf buf) {
        return new FreecamSyncPayload(buf.readUUID(), buf.readBoolean(), buf.readBoolean(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    /** The same state, said to be from this player: the server names the sender itself. */
    public FreecamSyncPayload from(UUID sender) {
        return new FreecamSyncPayload(sender, active, replay, bodyX, bodyY, bodyZ, headX, headY, headZ, bodyYaw, bodyPitch, headYaw, headPitch);
    }

    @Override
    public Type<FreecamSyncPayload> type() {
        return TYPE;
    }
}
