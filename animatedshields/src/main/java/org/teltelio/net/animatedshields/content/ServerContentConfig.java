/*
 * Holds the server's settings for an external NSFW image classifier as one shared instance, which
 * load() replaces from a pretty-printed JSON file in the platform config directory. Both load()
 * and save() pass the instance through sanitize(), so values read through get() are normalized
 * after either has run. highestExplicitScore() reduces a classifier response to one score, using
 * isExplicitLabel() to decide which labels count.
 */
package org.teltelio.net.animatedshields.content;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.platform.Platforms;

public final class ServerContentConfig {
    /**
     * HTML escaping is off, so characters such as '=' and '&' in URLs are written literally rather
     * than as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public boolean apiEnabled = false;
    public String provider = "huggingface";
    public String apiUrl = "https://api-inference.huggingface.co/models/Falconsai/nsfw_image_detection";
    public String apiKey = "";
    public float blockThreshold = 0.65f;
    public boolean useLocalHeuristic = true;
    public String onApiError = "allow";
    public int timeoutMs = 12000;

    /**
     * Not final: load() swaps in a new object, so a reference kept from get() goes stale after a
     * reload.
     */
    private static ServerContentConfig INSTANCE = new ServerContentConfig();

    private ServerContentConfig() {
    }

    public static ServerContentConfig get() {
        return INSTANCE;
    }

    private static Path path() {
        return Platforms.get().getConfigDir().resolve("animated_shields-server.json");
    }

    public static void load() {
        try {
            Path file = path();
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    // Keys missing from the file keep the field defaults above, and an empty file
                    // gives null, which leaves the current instance in place.
                    ServerContentConfig loaded = GSON.fromJson(reader, ServerContentConfig.class);
                    if (loaded != null) {
                        INSTANCE = loaded;
                        INSTANCE.sanitize();
                    }
                }
            } else {
                save();
            }
        } catch (Exception e) {
            AnimatedShields.LOGGER.error("Failed to load animated_shields-server.json", e);
            // Any read or parse error falls back to defaults in memory only, and the file itself
            // is left as it was.
            INSTANCE = new ServerContentConfig();
        }
        if (INSTANCE.apiEnabled) {
            AnimatedShields.LOGGER.info(
                    "Shield NSFW API enabled (provider={}, url={})",
                    INSTANCE.provider,
                    INSTANCE.apiUrl);
        }
    }

    public static void save() {
        try {
            Path file = path();
            Files.createDirectories(file.getParent());
            INSTANCE.sanitize();
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException e) {
            AnimatedShields.LOGGER.error("Failed to save animated_shields-server.json", e);
        }
    }

    /**
     * Nulls become defaults or empty strings, and the two mode strings are trimmed and
     * lower-cased. Numbers are clamped: blockThreshold 1.5 becomes 0.99, and timeoutMs 500 becomes
     * 2000.
     */
    private void sanitize() {
        if (provider == null || provider.isBlank()) provider = "huggingface";
        provider = provider.trim().toLowerCase();
        if (apiUrl == null) apiUrl = "";
        if (apiKey == null) apiKey = "";
        if (onApiError == null || onApiError.isBlank()) onApiError = "allow";
        onApiError = onApiError.trim().toLowerCase();
        blockThreshold = Math.max(0.05f, Math.min(0.99f, blockThreshold));
        timeoutMs = Math.max(2000, Math.min(60000, timeoutMs));
    }

    public boolean denyOnApiError() {
        return "deny".equalsIgnoreCase(onApiError);
    }

    /** True for common adult-content labels on public NSFW image APIs. */
    public static boolean isExplicitLabel(String label) {
        if (label == null) return false;
        String l = label.trim().toLowerCase();
        // Only "sexy" needs an exact match, because the other words also match as substrings, so
        // "NSFW_content" counts but "sexy_pose" does not.
        return l.equals("nsfw")
                || l.equals("porn")
                || l.equals("hentai")
                || l.equals("sexy")
                || l.contains("porn")
                || l.contains("hentai")
                || l.contains("nsfw");
    }

    /**
     * Parses Hugging Face / generic NSFW JSON and returns the highest explicit-content score.
     */
    public static float highestExplicitScore(String jsonBody) {
        // Null or blank input scores 0, but malformed JSON is not caught, so the parser's
        // exception reaches the caller.
        if (jsonBody == null || jsonBody.isBlank()) return 0f;
        JsonElement root = JsonParser.parseString(jsonBody);
        float best = 0f;

        // A list of {label, score} objects yields the highest score among explicit labels: nsfw
        // 0.8 with normal 0.9 gives 0.8, and no match gives 0.
        if (root.isJsonArray()) {
            for (JsonElement el : root.getAsJsonArray()) {
                if (!el.isJsonObject()) continue;
                JsonObject obj = el.getAsJsonObject();
                String label = obj.has("label") ? obj.get("label").getAsString() : "";
                float score = obj.has("score") ? obj.get("score").getAsFloat() : 0f;
                if (isExplicitLabel(label)) {
                    best = Math.max(best, score);
                }
            }
            return best;
        }

        // Keys are checked in order. A true "nsfw" flag gives 1. Next, a top-level "score" or
        // "nsfw_score" is returned whatever its label. Last, a "labels" array is re-serialized and
        // scored by the array branch above.
        if (root.isJsonObject()) {
            JsonObject obj = root.getAsJsonObject();
            if (obj.has("nsfw") && obj.get("nsfw").isJsonPrimitive()
                    && obj.get("nsfw").getAsBoolean()) {
                return 1f;
            }
            if (obj.has("score")) {
                return obj.get("score").getAsFloat();
            }
            if (obj.has("nsfw_score")) {
                return obj.get("nsfw_score").getAsFloat();
            }
            if (obj.has("labels") && obj.get("labels").isJsonArray()) {
                return highestExplicitScore(obj.get("labels").toString());
            }
        }
        return 0f;
    }
}
