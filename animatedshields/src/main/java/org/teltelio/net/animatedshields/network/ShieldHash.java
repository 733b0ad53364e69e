package org.teltelio.net.animatedshields.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/** The digest both ends compare to check that an image arrived whole. */
public final class ShieldHash {
    private ShieldHash() {
    }

    /** SHA-256 of {@code data} as lowercase hex. */
    public static String sha256(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }
}
