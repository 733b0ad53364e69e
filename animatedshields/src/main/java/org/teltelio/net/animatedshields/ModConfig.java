/*
 * Holds the user's shield settings as one static instance that Gson reads from and writes to
 * animated_shields.json in the platform config directory. load replaces the instance with the
 * parsed file, or writes defaults when the file does not exist yet. save clamps the values and
 * writes the instance back. A reference kept from get goes stale after load, since load swaps the
 * instance rather than updating it.
 */
package org.teltelio.net.animatedshields;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;

import org.teltelio.net.animatedshields.platform.Platforms;

public final class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public String gifPath = "";
    public int fps = 10;
    public boolean autoFps = true;
    public boolean enabled = true;

    /**
     * Starts as defaults so get never returns null, even before load runs.
     */
    private static ModConfig INSTANCE = new ModConfig();

    private ModConfig() {
    }

    public static ModConfig get() {
        return INSTANCE;
    }

    private static Path configPath() {
        return Platforms.get().getConfigDir().resolve("animated_shields.json");
    }

    public static void load() {
        try {
            Path path = configPath();
            if (!Files.exists(path)) {
                save();
                return;
            }
            try (Reader reader = Files.newBufferedReader(path)) {
                ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
                // Gson yields null for an empty file; in that case the current instance stays.
                if (loaded != null) {
                    INSTANCE = loaded;
                    INSTANCE.sanitize();
                }
            }
        } catch (Exception exception) {
            // Any failure, including malformed JSON, falls back to defaults without rewriting the
            // file.
            AnimatedShields.LOGGER.error("Failed to load Animated Shields config", exception);
            INSTANCE = new ModConfig();
        }
    }

    public static void save() {
        try {
            Path path = configPath();
            Files.createDirectories(path.getParent());
            INSTANCE.sanitize();

            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException exception) {
            AnimatedShields.LOGGER.error("Failed to save Animated Shields config", exception);
        }
    }

    private void sanitize() {
        if (gifPath == null) {
            gifPath = "";
        }
        // Clamps to 1..60: 0 becomes 1, and 120 becomes 60.
        fps = Math.max(1, Math.min(60, fps));
    }

    /**
     * True only when the config is enabled and gifPath names an existing regular file. The file
     * system is checked on every call; a path the system cannot take names no file.
     */
    public boolean hasGif() {
        try {
            return enabled && gifPath != null && !gifPath.isBlank() && Files.isRegularFile(Path.of(gifPath));
        } catch (InvalidPathException exception) {
            return false;
        }
    }

}
