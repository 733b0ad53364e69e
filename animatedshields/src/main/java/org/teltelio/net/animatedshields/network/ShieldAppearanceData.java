/*
 * Holds one player's shield state and splits its image into fixed-size chunks for the network. The
 * constructor clamps fps and turns a null hash or image into empty values, so readers need no null
 * checks.
 */
package org.teltelio.net.animatedshields.network;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/** Immutable synced shield appearance state for a player. */
public final class ShieldAppearanceData {
    public static final int MAX_BYTES = 2 * 1024 * 1024;
    public static final int CHUNK_SIZE = 30_000;

    public final UUID playerId;
    public final boolean enabled;
    public final int fps;
    public final String hash;
    public final byte[] imageBytes;

    public ShieldAppearanceData(UUID playerId, boolean enabled, int fps, String hash, byte[] imageBytes) {
        this.playerId = Objects.requireNonNull(playerId, "playerId");
        this.enabled = enabled;
        // Clamps fps to the range 1 to 60; for example, 0 becomes 1 and 120 becomes 60.
        this.fps = Math.max(1, Math.min(60, fps));
        this.hash = hash == null ? "" : hash;
        this.imageBytes = imageBytes == null ? new byte[0] : imageBytes;
    }

    public static ShieldAppearanceData cleared(UUID playerId) {
        // A cleared appearance has no image, so hasImage is false and chunkCount is 0.
        return new ShieldAppearanceData(playerId, false, 10, "", new byte[0]);
    }

    public boolean hasImage() {
        return enabled && imageBytes.length > 0 && !hash.isBlank();
    }

    public int chunkCount() {
        if (imageBytes.length == 0) return 0;
        return (imageBytes.length + CHUNK_SIZE - 1) / CHUNK_SIZE;
    }

    /**
     * Valid indexes run from 0 to chunkCount() - 1. For a 65,000-byte image, index 1 covers bytes
     * 30,000 to 59,999, and index 2 is the remaining 5,000 bytes.
     */
    public byte[] chunk(int index) {
        int start = index * CHUNK_SIZE;
        int end = Math.min(imageBytes.length, start + CHUNK_SIZE);
        return Arrays.copyOfRange(imageBytes, start, end);
    }
}
