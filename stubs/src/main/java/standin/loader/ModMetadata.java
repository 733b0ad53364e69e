/*
 * Stand-in for the loaders' mod discovery: reads each mod's metadata file from the classpath
 * (fabric.mod.json, META-INF/neoforge.mods.toml, META-INF/mods.toml), for the loader in use.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Values are read line by line rather than as TOML: a value is the text after the first '=' with
 * one leading and one trailing quote removed, so an inline comment, an array or a multi-line
 * string stays in it, and a header with a trailing comment never matches [[mods]], whereas the
 * loaders read the file as TOML.
 */
public record ModMetadata(String id, Map<String, List<String>> entrypoints, List<String> mixinConfigs, URL source) {

    /** The mods of the loader in use. */
    public static List<ModMetadata> all() {
        return of(Platform.current());
    }

    public static List<ModMetadata> of(Platform platform) {
        List<ModMetadata> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources(platform.metadataFile))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    if (platform == Platform.FABRIC) mods.add(fabric(JsonParser.parseReader(reader).getAsJsonObject(), url));
                    else mods.addAll(toml(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8), url));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    private static ModMetadata fabric(JsonObject json, URL url) {
        JsonObject points = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
        Map<String, List<String>> entrypoints = new HashMap<>();
        for (String key : points.keySet()) entrypoints.put(key, values(points.getAsJsonArray(key), "value"));
        List<String> mixins = json.has("mixins") ? values(json.getAsJsonArray("mixins"), "config") : List.of();
        return new ModMetadata(json.get("id").getAsString(), entrypoints, mixins, url);
    }

    private static List<String> values(JsonArray array, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.isJsonObject() ? e.getAsJsonObject().get(key).getAsString() : e.getAsString());
        return out;
    }

    /** The [[mods]] ids and [[mixins]] configs of a mods.toml; one entry per mod, the configs on the first. */
    private static List<ModMetadata> toml(String text, URL url) {
        List<String> ids = new ArrayList<>();
        List<String> mixins = new ArrayList<>();
        String section = "";
        for (String raw : text.split("\n")) {
            String line = raw.strip();
            if (line.startsWith("[")) section = line;
            int eq = line.indexOf('=');
            if (eq < 0 || line.startsWith("#")) continue;
            String key = line.substring(0, eq).strip();
            String value = line.substring(eq + 1).strip().replaceAll("^\"|\"$", "");
            if (section.equals("[[mods]]") && key.equals("modId")) ids.add(value);
            if (section.equals("[[mixins]]") && key.equals("config")) mixins.add(value);
        }
        List<ModMetadata> out = new ArrayList<>();
        for (String id : ids) out.add(new ModMetadata(id, Map.of(), out.isEmpty() ? mixins : List.of(), url));
        return out;
    }
}
