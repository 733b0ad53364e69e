package org.teltelio.net.smoothfreecam;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

/**
 * Common half of the freecam sync, loaded on a dedicated server too: both sides know the payloads,
 * and the server passes each player's sync on to the other players in its level. The client half
 * (receivers, remote body doubles and camera heads) is the Fabric client entry's and the handler's.
 */
public final class FreecamSync implements ModInitializer {
    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playC2S().register(FreecamSyncPayload.TYPE, FreecamSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FreecamSyncPayload.TYPE, FreecamSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FreecamConfigPayload.TYPE, FreecamConfigPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(FreecamSyncPayload.TYPE, (payload, context) -> relay(context.player(), payload));
        // A player who quits cannot send its inactive state any more: the server sends it for them.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> relay(handler.player,
                new FreecamSyncPayload(handler.player.getUUID(), false, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)));
    }

    private static void relay(ServerPlayer sender, FreecamSyncPayload payload) {
        for (ServerPlayer player : sender.serverLevel().players()) {
            if (player != sender) ServerPlayNetworking.send(player, payload.from(sender.getUUID()));
        }
    }
}
