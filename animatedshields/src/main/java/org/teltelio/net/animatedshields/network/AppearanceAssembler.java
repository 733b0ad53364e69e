/*
 * Collects chunked uploads into full byte arrays, one slot per player and hash. begin validates
 * the announced size and chunk count, then opens a slot after dropping the player's other slots,
 * so only the latest upload is collected. acceptChunk fills the slot. Once every index has
 * arrived, it joins the chunks in index order, checks the total length and SHA-256, and returns
 * the result. The map is concurrent.
 */
package org.teltelio.net.animatedshields.network;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Reassembles animated shield payloads from chunked network messages. */
public final class AppearanceAssembler {
    private final Map<String, Partial> partials = new ConcurrentHashMap<>();

    public void begin(UUID playerId, boolean enabled, int fps, String hash, int totalSize, int chunkCount) {
        String key = key(playerId, hash);
        if (!enabled || totalSize <= 0 || chunkCount <= 0 || hash == null || hash.isBlank()) {
            partials.remove(key);
            return;
        }
        if (totalSize > ShieldAppearanceData.MAX_BYTES) {
            partials.remove(key);
            return;
        }
        // This is ceiling division for the most chunks the size can need. For example, 65,000
        // bytes gives (65,000 + 29,999) / 30,000 = 3. More chunks are refused; fewer are allowed.
        int maxChunks = (totalSize + ShieldAppearanceData.CHUNK_SIZE - 1) / ShieldAppearanceData.CHUNK_SIZE;
        if (chunkCount > maxChunks) {
            partials.remove(key);
            return;
        }
        clear(playerId);
        partials.put(key, new Partial(playerId, enabled, fps, hash, totalSize, chunkCount));
    }

    public ShieldAppearanceData acceptChunk(UUID playerId, String hash, int chunkIndex, byte[] chunk) {
        String key = key(playerId, hash);
        Partial partial = partials.get(key);
        if (partial == null || chunk == null) return null;
        if (chunkIndex < 0 || chunkIndex >= partial.chunkCount) return null;
        // A repeated index overwrites the earlier chunk. Any non-null array, even an empty one,
        // marks its index as received.
        partial.chunks[chunkIndex] = chunk;
        partial.received[chunkIndex] = true;
        // Returns null until every index is seen. Null also results from an unknown slot, a bad
        // index or a failed check, so callers cannot tell these cases apart.
        for (boolean ok : partial.received) {
            if (!ok) return null;
        }

        byte[] full = new byte[partial.totalSize];
        int offset = 0;
        for (byte[] part : partial.chunks) {
            // Stops before System.arraycopy would write past the announced size. The slot is
            // dropped, so the upload must start again with begin.
            if (part.length > partial.totalSize - offset) {
                partials.remove(key);
                return null;
            }
            System.arraycopy(part, 0, full, offset, part.length);
            offset += part.length;
        }
        partials.remove(key);

        // Chunks that add up to less than the announced size are refused too. The slot has already
        // been removed in either case.
        if (offset != partial.totalSize) {
            return null;
        }
        String actual = ShieldHash.sha256(full);
        // The comparison ignores letter case in the announced hash.
        if (!actual.equalsIgnoreCase(partial.hash)) {
            return null;
        }
        return new ShieldAppearanceData(playerId, partial.enabled, partial.fps, partial.hash, full);
    }

    public void clear(UUID playerId) {
        // Every key starts with the UUID text, so this removes all of the player's slots whatever
        // their hash.
        partials.keySet().removeIf(k -> k.startsWith(playerId.toString()));
    }

    public void clearAll() {
        partials.clear();
    }

    private static String key(UUID playerId, String hash) {
        return playerId + "|" + hash;
    }

    private static final class Partial {
        final UUID playerId;
        final boolean enabled;
        final int fps;
        final String hash;
        final int totalSize;
        final int chunkCount;
        final byte[][] chunks;
        final boolean[] received;

        Partial(UUID playerId, boolean enabled, int fps, String hash, int totalSize, int chunkCount) {
            this.playerId = playerId;
            this.enabled = enabled;
            this.fps = fps;
            this.hash = hash;
            this.totalSize = totalSize;
            this.chunkCount = chunkCount;
            this.chunks = new byte[chunkCount][];
            this.received = new boolean[chunkCount];
        }
    }
}
