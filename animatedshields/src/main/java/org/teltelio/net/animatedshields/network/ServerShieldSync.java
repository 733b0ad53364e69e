/*
 * Keeps the server's copy of each player's shield and relays it to others. Metadata and chunks
 * from a client go through the assembler. A finished upload is screened by the local heuristic
 * and, when enabled, an async API check, and is then stored and broadcast. Joining players get
 * every stored shield except their own. A quit, a disable request or a refused upload removes the
 * entry and broadcasts a cleared appearance. The static maps are keyed by player UUID, and API
 * verdicts are applied back on the server thread.
 */
package org.teltelio.net.animatedshields.network;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.content.ContentGuard;
import org.teltelio.net.animatedshields.content.NsfwApiClient;
import org.teltelio.net.animatedshields.content.ServerContentConfig;

/** Server-authoritative storage for player animated shields. */
public final class ServerShieldSync {
    private static final Map<UUID, ShieldAppearanceData> STORE = new ConcurrentHashMap<>();
    private static final AppearanceAssembler ASSEMBLER = new AppearanceAssembler();
    /** Complete uploads whose NSFW API check is still running; a newer upload or a quit drops one. */
    private static final Map<UUID, ShieldAppearanceData> CHECKING = new ConcurrentHashMap<>();

    private ServerShieldSync() {}

    public static void onPlayerJoin(ServerPlayer player) {
        for (ShieldAppearanceData data : STORE.values()) {
            // The joining player's own stored entry is not sent back to them.
            if (data.playerId.equals(player.getUUID())) continue;
            ShieldNetwork.sendAppearanceTo(player, data);
        }
    }

    public static void onPlayerQuit(ServerPlayer player) {
        UUID id = player.getUUID();
        ASSEMBLER.clear(id);
        STORE.remove(id);
        CHECKING.remove(id);
        MinecraftServer server = player.level().getServer();
        if (server != null) {
            ShieldNetwork.broadcastAppearance(server, ShieldAppearanceData.cleared(id), null);
        }
    }

    public static void handleMeta(ServerPlayer sender, boolean enabled, int fps, String hash, int totalSize, int chunkCount) {
        UUID id = sender.getUUID();
        // A non-positive size or count is treated as a disable request, not an error. The pending
        // upload, the pending check and the stored shield are all dropped, and the other players
        // are sent a cleared appearance.
        if (!enabled || totalSize <= 0 || chunkCount <= 0) {
            ASSEMBLER.clear(id);
            CHECKING.remove(id);
            STORE.remove(id);
            MinecraftServer server = sender.level().getServer();
            if (server != null) {
                ShieldNetwork.broadcastAppearance(server, ShieldAppearanceData.cleared(id), sender.getUUID());
            }
            return;
        }
        // Oversized uploads are only logged. The stored shield and any pending check stay as they
        // were, because this returns before the removals below.
        if (totalSize > ShieldAppearanceData.MAX_BYTES) {
            AnimatedShields.LOGGER.warn("Rejected oversized shield sync from {} ({} bytes)", sender.getName().getString(), totalSize);
            return;
        }
        // Removing the pending entry makes any later verdict for the older upload a no-op, because
        // the verdict handler removes only the exact instance it was checking.
        CHECKING.remove(id);
        ASSEMBLER.begin(id, true, fps, hash, totalSize, chunkCount);
    }

    public static void handleChunk(ServerPlayer sender, String hash, int chunkIndex, byte[] chunk) {
        ShieldAppearanceData complete = ASSEMBLER.acceptChunk(sender.getUUID(), hash, chunkIndex, chunk);
        if (complete == null) return;
        ServerContentConfig config = ServerContentConfig.get();
        // The local heuristic runs first and can refuse an upload without the API. When the
        // heuristic passes and the API is off, the upload is stored at once.
        if (config.useLocalHeuristic && ContentGuard.isBlocked(complete.imageBytes)) {
            refuse(sender);
        } else if (!config.apiEnabled) {
            store(sender, complete);
        } else {
            // The API is asked off the server thread, which keeps ticking. Its verdict comes back
            // to that thread, and is dropped if a newer upload or a quit of the player came first.
            CHECKING.put(sender.getUUID(), complete);
            MinecraftServer server = sender.level().getServer();
            // thenAccept runs only when the check completes normally. The work is posted with
            // server.execute, so the maps and the broadcast are used on the server thread.
            NsfwApiClient.checkAsync(complete.imageBytes).thenAccept(verdict -> server.execute(() -> {
                // ShieldAppearanceData does not override equals, so this two-argument remove
                // matches only this very instance.
                if (!CHECKING.remove(sender.getUUID(), complete)) return;
                if (verdict == NsfwApiClient.Verdict.BLOCK) refuse(sender); else store(sender, complete);
            }));
        }
    }

    private static void refuse(ServerPlayer sender) {
        // A refusal also drops the previously accepted shield. The cleared broadcast excludes
        // nobody, so the sender receives it too.
        ASSEMBLER.clear(sender.getUUID());
        STORE.remove(sender.getUUID());
        sender.sendSystemMessage(Component.translatable("message.animated_shields.content_blocked"));
        MinecraftServer server = sender.level().getServer();
        if (server != null) {
            ShieldNetwork.broadcastAppearance(server, ShieldAppearanceData.cleared(sender.getUUID()), null);
        }
        AnimatedShields.LOGGER.warn("Rejected explicit shield appearance from {}", sender.getName().getString());
    }

    private static void store(ServerPlayer sender, ShieldAppearanceData complete) {
        STORE.put(sender.getUUID(), complete);
        MinecraftServer server = sender.level().getServer();
        if (server != null) {
            // The uploader is left out of the broadcast.
            ShieldNetwork.broadcastAppearance(server, complete, sender.getUUID());
            AnimatedShields.LOGGER.info("Synced shield appearance for {} ({} bytes, {} fps)",
                    sender.getName().getString(),
                    complete.imageBytes.length,
                    complete.fps);
        }
    }
}
