package org.teltelio.net.smoothfreecam;

import java.util.UUID;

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

    @Override
    public Type<FreecamSyncPayload> type() {
        return TYPE;
    }
}
