package org.teltelio.net.smoothfreecam;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Multiplayer half of the freecam sync. Both sides know the payloads; the server passes each
 * player's sync on to the other players; a client shows each other player's freecam as a remote
 * body double and camera head, with ids from {@link FreecamHandler#nextRemoteId()} kept in
 * {@link FreecamHandler#REMOTE_BODY_IDS} and {@link FreecamHandler#CAMERA_HEAD_IDS}.
 */
public final class FreecamSync implements ModInitializer {
    /** The remote body double and camera head shown for each other player in freecam. */
    private record Remote(RemotePlayer body, RemotePlayer head) {
    }

    private static final Map<UUID, Remote> REMOTES = new ConcurrentHashMap<>();

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playC2S().register(FreecamSyncPayload.TYPE, FreecamSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FreecamSyncPayload.TYPE, FreecamSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FreecamConfigPayload.TYPE, FreecamConfigPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(FreecamSyncPayload.TYPE, (payload, context) -> {
            ServerPlayer sender = context.player();
            for (var other : sender.serverLevel().getServer().getAllLevels()) {
                for (var entity : other.entities()) {
                    if (entity instanceof ServerPlayer player && player != sender) {
                        ServerPlayNetworking.send(player, payload.from(sender.getUUID()));
                    }
                }
            }
        });
    }

    /** Called by the Fabric client entry point. */
    static void registerClient() {
        ClientPlayNetworking.registerGlobalReceiver(FreecamConfigPayload.TYPE, (payload, context) -> FreecamHandler.applyConfig(payload));
        ClientPlayNetworking.registerGlobalReceiver(FreecamSyncPayload.TYPE, (payload, context) ->
                show((ClientLevel) context.player().level(), payload));
    }

    private static void show(ClientLevel level, FreecamSyncPayload payload) {
        Remote remote = REMOTES.get(payload.player());
        if (!payload.active()) {
            if (remote != null) {
                REMOTES.remove(payload.player());
                FreecamHandler.REMOTE_BODY_IDS.remove(remote.body().getId());
                FreecamHandler.CAMERA_HEAD_IDS.remove(remote.head().getId());
                level.removeEntity(remote.body().getId(), Entity.RemovalReason.DISCARDED);
                level.removeEntity(remote.head().getId(), Entity.RemovalReason.DISCARDED);
            }
            return;
        }
        if (remote == null) {
            remote = new Remote(spawn(level, payload.player()), spawn(level, payload.player()));
            FreecamHandler.REMOTE_BODY_IDS.add(remote.body().getId());
            FreecamHandler.CAMERA_HEAD_IDS.add(remote.head().getId());
            REMOTES.put(payload.player(), remote);
        }
        place(remote.body(), payload.bodyX(), payload.bodyY(), payload.bodyZ(), payload.bodyYaw(), payload.bodyPitch());
        place(remote.head(), payload.headX(), payload.headY(), payload.headZ(), payload.headYaw(), payload.headPitch());
    }

    private static RemotePlayer spawn(ClientLevel level, UUID owner) {
        RemotePlayer stand = new RemotePlayer(level, new GameProfile(UUID.randomUUID(), owner.toString().substring(0, 8)));
        stand.setId(FreecamHandler.nextRemoteId());
        stand.setNoGravity(true);
        stand.noPhysics = true;
        level.addEntity(stand);
        return stand;
    }

    private static void place(RemotePlayer stand, double x, double y, double z, float yaw, float pitch) {
        stand.setOldPosAndRot();
        stand.setPos(x, y, z);
        stand.setYRot(yaw);
        stand.setXRot(pitch);
        stand.setYHeadRot(yaw);
        stand.setYBodyRot(yaw);
    }
}
