package org.teltelio.net.smoothfreecam;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.DoubleConsumer;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric has no config spec: Config's five fields come from smooth_freecam.properties in the
 * config directory, written with the defaults when absent. Each value has the range of the Forge
 * and NeoForge specs; a missing, malformed or out-of-range value falls back to its default and the
 * file is written again.
 */
public final class FabricConfig {
    private static final String FILE_NAME = SmoothFreecam.MODID + ".properties";

    private FabricConfig() {
    }

    static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        Properties props = new Properties();
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    props.load(reader);
                }
            }
            boolean valid = Files.exists(file);
            valid &= read(props, "moveSpeed", 0.55, 0.05, 10.0, v -> Config.moveSpeed = v);
            valid &= read(props, "sprintMultiplier", 2.5, 1.0, 10.0, v -> Config.sprintMultiplier = v);
            valid &= read(props, "acceleration", 0.22, 0.01, 1.0, v -> Config.acceleration = v);
            valid &= read(props, "friction", 0.18, 0.01, 1.0, v -> Config.friction = v);
            valid &= read(props, "transitionTicks", 15, 1, 200, v -> Config.transitionTicks = (int) v);
            if (!valid) {
                try (Writer writer = Files.newBufferedWriter(file)) {
                    props.store(writer, "Smooth Freecam");
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Sets the field from the file's value, or its default; false when the default was used. */
    private static boolean read(Properties props, String key, double def, double min, double max, DoubleConsumer field) {
        // NaN fails the range check below, so a missing or unparsable value counts as invalid.
        double value = Double.NaN;
        try {
            value = Double.parseDouble(props.getProperty(key, ""));
        } catch (NumberFormatException ignored) {
        }
        boolean ok = value >= min && value <= max && value == parsedAsStored(key, value);
        if (!ok) value = def;
        field.accept(value);
        props.setProperty(key, key.equals("transitionTicks") ? String.valueOf((int) value) : String.valueOf(value));
        return ok;
    }

    /** transitionTicks is a whole number of ticks; the others are decimals. */
    private static double parsedAsStored(String key, double value) {
        return key.equals("transitionTicks") ? Math.floor(value) : value;
    }
}
