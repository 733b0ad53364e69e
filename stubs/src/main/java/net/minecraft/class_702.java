/*
 * Stand-in for the game's particle manager (1.20.1 intermediary name): the factories registered
 * per particle type, each given the sprites its particles/<name>.json lists.
 */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * The game reads particle definitions at resource reload and stitches their sprites into an atlas;
 * here, registration reads particles/<name>.json from the classpath at once and throws if the file
 * or any texture it lists is missing.
 */
public final class class_702 {
    private static final Map<class_2396<?>, class_707<?>> FACTORIES = new HashMap<>();

    private class_702() {
    }

    public static <T extends class_2394> void register(class_2396<T> type, Function<List<class_1058>, class_707<T>> factory) {
        FACTORIES.put(type, factory.apply(sprites(class_7923.field_41180.method_10221(type))));
    }

    /** The sprites the particle definition lists; each must have its texture. */
    static List<class_1058> sprites(class_2960 id) {
        String path = "assets/" + id.method_12836() + "/particles/" + id.method_12832() + ".json";
        try (InputStream in = class_702.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing particle definition " + path);
            List<class_1058> sprites = new ArrayList<>();
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                class_2960 tex = new class_2960(e.getAsString());
                String png = "assets/" + tex.method_12836() + "/textures/particle/" + tex.method_12832() + ".png";
                if (class_702.class.getClassLoader().getResource(png) == null) throw new IllegalStateException("Missing particle texture " + png);
                sprites.add(new class_1058(tex));
            }
            return sprites;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends class_2394> class_703 create(T effect, class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        class_707<T> factory = (class_707<T>) FACTORIES.get(effect.method_10295());
        return factory == null ? null : factory.method_3090(effect, world, x, y, z, vx, vy, vz);
    }
}
