/*
 * Stand-in for the loaders' mod discovery: reads each mod's metadata file from the classpath.
 */
package standin.loader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public record ModMetadata(String id, Map<String, List<String>> entrypoints, List<String> mixinConfigs) {

    public static List<ModMetadata> all() {
        List<ModMetadata> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(fabric(JsonParser.parseReader(reader).getAsJsonObject()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    private static ModMetadata fabric(JsonObject json) {
        JsonObject points = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
        Map<String, List<String>> entrypoints = new java.util.HashMap<>();
        for (String key : points.keySet()) entrypoints.put(key, values(points.getAsJsonArray(key), "value"));
        List<String> mixins = json.has("mixins") ? values(json.getAsJsonArray("mixins"), "config") : List.of();
        return new ModMetadata(json.get("id").getAsString(), entrypoints, mixins);
    }

    private static List<String> values(JsonArray array, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.isJsonObject() ? e.getAsJsonObject().get(key).getAsString() : e.getAsString());
        return out;
    }
}
