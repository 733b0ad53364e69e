/*
 * Shares the local player's shield GIF with the server and assembles other players' GIFs that
 * arrive from it. pushLocalAppearance reads the configured file, screens and hashes it, and sends
 * it unless the same hash and fps were already sent. Incoming meta and chunk packets feed the
 * shared AppearanceAssembler, whose finished results go to RemoteShieldTextureCache. The last-sent
 * fields are reset on join, followed by a forced push, and on quit, when all remote state is also
 * cleared.
 */
package org.teltelio.net.animatedshields.client;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.ModConfig;
import org.teltelio.net.animatedshields.content.ContentGuard;
import org.teltelio.net.animatedshields.network.AppearanceAssembler;
import org.teltelio.net.animatedshields.network.ShieldAppearanceData;
import org.teltelio.net.animatedshields.network.ShieldHash;
import org.teltelio.net.animatedshields.network.ShieldNetwork;
import org.teltelio.net.animatedshields.platform.ModPlatform;
import org.teltelio.net.animatedshields.platform.Platforms;

public final class ClientShieldSync {
    private static final AppearanceAssembler ASSEMBLER = new AppearanceAssembler();
    /**
     * Last values sent to the server; they are used to skip repeat uploads and to know whether a
     * clear is needed.
     */
    private static String lastSentHash = "";
    private static boolean lastSentEnabled;
    private static int lastSentFps = -1;

    private ClientShieldSync() {
    }

    public static void init() {
        ModPlatform platform = Platforms.get();
        // Field read order must match the server's writes. Reads cap hash strings at 128 chars and
        // chunks at CHUNK_SIZE plus 64 bytes.
        platform.registerS2C(ShieldNetwork.S2C_META, buf -> {
            UUID playerId = buf.readUUID();
            boolean enabled = buf.readBoolean();
            int fps = buf.readVarInt();
            String hash = buf.readUtf(128);
            int totalSize = buf.readVarInt();
            int chunkCount = buf.readVarInt();
            handleMeta(playerId, enabled, fps, hash, totalSize, chunkCount);
        });
        platform.registerS2C(ShieldNetwork.S2C_CHUNK, buf -> {
            UUID playerId = buf.readUUID();
            String hash = buf.readUtf(128);
            int chunkIndex = buf.readVarInt();
            byte[] chunk = buf.readByteArray(ShieldAppearanceData.CHUNK_SIZE + 64);
            handleChunk(playerId, hash, chunkIndex, chunk);
        });
        // A new connection knows nothing sent earlier, so the state is reset and a full upload is
        // forced.
        platform.registerClientPlayerJoin(() -> {
            lastSentHash = "";
            lastSentEnabled = false;
            lastSentFps = -1;
            pushLocalAppearance(true);
        });
        // Leaving drops partial assemblies and remote textures, so nothing carries over to the
        // next server.
        platform.registerClientPlayerQuit(() -> {
            ASSEMBLER.clearAll();
            RemoteShieldTextureCache.clearAll();
            lastSentHash = "";
            lastSentEnabled = false;
            lastSentFps = -1;
        });
    }

    public static void pushLocalAppearance() {
        pushLocalAppearance(false);
    }

    /**
     * force skips the already-sent checks; it is used on join and on client start.
     */
    public static void pushLocalAppearance(boolean force) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.getConnection() == null) {
            return;
        }

        // Does nothing when the platform reports that the server cannot receive C2S_META.
        if (!Platforms.get().canServerReceive(ShieldNetwork.C2S_META)) {
            return;
        }

        ModConfig config = ModConfig.get();
        UUID localId = client.player.getUUID();

        if (!config.hasGif()) {
            // With no GIF, a clear is sent only when forced or when an enabled appearance was sent
            // last, so idle clients send nothing.
            if (!force && !lastSentEnabled) {
                return;
            }
            lastSentEnabled = false;
            lastSentHash = "";
            lastSentFps = config.fps;
            ShieldNetwork.sendLocalAppearanceToServer(ShieldAppearanceData.cleared(localId));
            return;
        }

        try {
            byte[] bytes = Files.readAllBytes(Path.of(config.gifPath));
            // MAX_BYTES is 2 MiB. A larger file is shown only locally, and the send state is
            // left unchanged.
            if (bytes.length > ShieldAppearanceData.MAX_BYTES) {
                AnimatedShields.LOGGER.warn(
                        "Shield GIF is too large to sync ({} bytes, max {}). Other players will not see it.",
                        bytes.length,
                        ShieldAppearanceData.MAX_BYTES);
                return;
            }

            // For a blocked file, the server is sent a cleared appearance instead, and the player
            // is told.
            if (ContentGuard.isBlocked(bytes)) {
                AnimatedShields.LOGGER.warn("Blocked explicit shield sync upload");
                client.player.sendSystemMessage(Component.translatable("message.animated_shields.content_blocked"));
                lastSentEnabled = false;
                lastSentHash = "";
                ShieldNetwork.sendLocalAppearanceToServer(ShieldAppearanceData.cleared(localId));
                return;
            }

            // The hash identifies the content, both for skipping duplicates and for matching
            // chunks to their meta on receivers.
            String hash = ShieldHash.sha256(bytes);

            // Skips only when not forced and the same content at the same fps is already live; a
            // changed fps alone triggers a full resend.
            if (!force && lastSentEnabled && hash.equals(lastSentHash) && lastSentFps == config.fps) {
                return;
            }

            lastSentEnabled = true;
            lastSentHash = hash;
            lastSentFps = config.fps;

            ShieldNetwork.sendLocalAppearanceToServer(
                    new ShieldAppearanceData(localId, true, config.fps, hash, bytes));
            AnimatedShields.LOGGER.info("Uploading shield appearance ({} bytes)", bytes.length);
        } catch (Exception exception) {
            // A read failure, such as a deleted file, is logged and leaves the send state as it
            // was.
            AnimatedShields.LOGGER.error("Failed to sync local shield appearance", exception);
        }
    }

    /**
     * Starts or resets assembly of another player's appearance. A disabled flag, or a non-positive
     * size or chunk count, clears that player's partial data and texture.
     */
    private static void handleMeta(UUID playerId, boolean enabled, int fps, String hash, int totalSize, int chunkCount) {
        Minecraft client = Minecraft.getInstance();
        // Packets about the local player are ignored, since its shield uses the local texture.
        if (client.player != null && playerId.equals(client.player.getUUID())) {
            return;
        }

        if (!enabled || totalSize <= 0 || chunkCount <= 0) {
            ASSEMBLER.clear(playerId);
            RemoteShieldTextureCache.clear(playerId);
            return;
        }

        ASSEMBLER.begin(playerId, true, fps, hash, totalSize, chunkCount);
    }

    /**
     * Chunks are passed to the assembler with their player and hash. A non-null result means the
     * appearance is complete, and it is applied to the remote cache.
     */
    private static void handleChunk(UUID playerId, String hash, int chunkIndex, byte[] chunk) {
        Minecraft client = Minecraft.getInstance();
        if (client.player != null && playerId.equals(client.player.getUUID())) {
            return;
        }

        ShieldAppearanceData complete = ASSEMBLER.acceptChunk(playerId, hash, chunkIndex, chunk);
        if (complete != null) {
            RemoteShieldTextureCache.apply(complete);
        }
    }

}
