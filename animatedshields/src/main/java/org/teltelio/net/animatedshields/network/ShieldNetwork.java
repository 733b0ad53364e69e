/*
 * Defines the four channel ids and the wire layout of shield messages, and moves appearances
 * between client and server through ModPlatform. initCommon registers the two client-to-server
 * decoders and the join and quit hooks, so it must run before such packets or players arrive. A
 * send to a player writes one metadata message and then, if there is an image, one message per
 * chunk. Server-bound messages have the same layout but leave out the owner UUID.
 */
package org.teltelio.net.animatedshields.network;

import io.netty.buffer.Unpooled;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.platform.ModPlatform;
import org.teltelio.net.animatedshields.platform.Platforms;

/** Networking for synchronized animated shield appearances via ModPlatform. */
public final class ShieldNetwork {
    public static final Identifier C2S_META = Identifier.fromNamespaceAndPath(AnimatedShields.MOD_ID, "c2s_meta");
    public static final Identifier C2S_CHUNK = Identifier.fromNamespaceAndPath(AnimatedShields.MOD_ID, "c2s_chunk");
    public static final Identifier S2C_META = Identifier.fromNamespaceAndPath(AnimatedShields.MOD_ID, "s2c_meta");
    public static final Identifier S2C_CHUNK = Identifier.fromNamespaceAndPath(AnimatedShields.MOD_ID, "s2c_chunk");

    private ShieldNetwork() {}

    public static void initCommon() {
        ModPlatform platform = Platforms.get();

        platform.registerC2S(C2S_META, (serverPlayer, buf) -> {
            boolean enabled = buf.readBoolean();
            int fps = buf.readVarInt();
            // The field order and the 128-character limit must match sendLocalAppearanceToServer,
            // so a change has to be made on both sides.
            String hash = buf.readUtf(128);
            int totalSize = buf.readVarInt();
            int chunkCount = buf.readVarInt();
            ServerShieldSync.handleMeta(serverPlayer, enabled, fps, hash, totalSize, chunkCount);
        });

        platform.registerC2S(C2S_CHUNK, (serverPlayer, buf) -> {
            String hash = buf.readUtf(128);
            int chunkIndex = buf.readVarInt();
            // The read limit allows a full 30,000-byte chunk plus 64 bytes. A longer array makes
            // the decode fail before it reaches the assembler.
            byte[] chunk = buf.readByteArray(ShieldAppearanceData.CHUNK_SIZE + 64);
            ServerShieldSync.handleChunk(serverPlayer, hash, chunkIndex, chunk);
        });

        platform.registerServerPlayerJoin(ServerShieldSync::onPlayerJoin);
        platform.registerServerPlayerQuit(ServerShieldSync::onPlayerQuit);

        AnimatedShields.LOGGER.info("Animated Shields network (common) registered");
    }

    /**
     * Each call makes a new unpooled heap buffer, so every message gets its own buffer.
     */
    public static FriendlyByteBuf buf() {
        return new FriendlyByteBuf(Unpooled.buffer());
    }

    public static void sendAppearanceTo(ServerPlayer player, ShieldAppearanceData data) {
        ModPlatform platform = Platforms.get();
        // A player whose connection lacks the metadata channel receives nothing, not even chunks.
        if (!platform.canPlayerReceive(player, S2C_META)) return;

        // Metadata is sent even when there is no image. This is how a cleared appearance reaches
        // the player.
        writeMeta(data, true, buf -> platform.sendToPlayer(player, S2C_META, buf));
        if (!data.hasImage()) return;

        int chunks = data.chunkCount();
        for (int i = 0; i < chunks; i++) {
            FriendlyByteBuf chunk = buf();
            // Each chunk carries the owner UUID and the hash along with its index.
            chunk.writeUUID(data.playerId);
            chunk.writeUtf(data.hash, 128);
            chunk.writeVarInt(i);
            chunk.writeByteArray(data.chunk(i));
            platform.sendToPlayer(player, S2C_CHUNK, chunk);
        }
    }

    public static void broadcastAppearance(MinecraftServer server, ShieldAppearanceData data, UUID except) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // A null except sends to every online player.
            if (except != null && player.getUUID().equals(except)) continue;
            sendAppearanceTo(player, data);
        }
    }

    public static void sendLocalAppearanceToServer(ShieldAppearanceData data) {
        FriendlyByteBuf meta = buf();
        // hasImage already requires enabled, so this equals hasImage(). Without an image, the
        // metadata reads as disabled with zero size and count, which handleMeta treats as a clear
        // request.
        meta.writeBoolean(data.enabled && data.hasImage());
        meta.writeVarInt(data.fps);
        meta.writeUtf(data.hasImage() ? data.hash : "", 128);
        meta.writeVarInt(data.hasImage() ? data.imageBytes.length : 0);
        meta.writeVarInt(data.hasImage() ? data.chunkCount() : 0);
        Platforms.get().sendToServer(C2S_META, meta);

        if (!data.hasImage()) return;
        int chunks = data.chunkCount();
        for (int i = 0; i < chunks; i++) {
            FriendlyByteBuf chunk = buf();
            chunk.writeUtf(data.hash, 128);
            chunk.writeVarInt(i);
            chunk.writeByteArray(data.chunk(i));
            Platforms.get().sendToServer(C2S_CHUNK, chunk);
        }
    }

    /**
     * With includeUuid, the owner UUID is written first, as in the server-to-client layout. The
     * remaining fields follow the same order the server reads from clients.
     */
    private static void writeMeta(ShieldAppearanceData data, boolean includeUuid, Consumer<FriendlyByteBuf> sender) {
        FriendlyByteBuf meta = buf();
        if (includeUuid) meta.writeUUID(data.playerId);
        meta.writeBoolean(data.hasImage());
        meta.writeVarInt(data.fps);
        meta.writeUtf(data.hasImage() ? data.hash : "", 128);
        meta.writeVarInt(data.hasImage() ? data.imageBytes.length : 0);
        meta.writeVarInt(data.hasImage() ? data.chunkCount() : 0);
        sender.accept(meta);
    }
}
