/*
 * Stand-in for the game's text component (1.20.1 intermediary name). Translatable text resolves
 * through the en_us lang files that the mods ship.
 */
package net.minecraft;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public interface class_2561 {
    String key();

    static class_5250 method_43471(String key) {
        return new class_5250(key);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(null, literal);
    }

    /** The text as shown: the translation of its key, or the key itself when none is loaded. */
    String getString();

    final class Lang {
        private static Map<String, String> table;

        private Lang() {
        }

        /**
         * Only en_us files are read, once, on the first call; the game's Language follows the
         * selected language and is replaced on each resource reload.
         */
        static synchronized String get(String key) {
            if (table == null) {
                table = new HashMap<>();
                try {
                    ClassLoader loader = class_2561.class.getClassLoader();
                    for (String ns : namespaces(loader)) {
                        for (URL url : Collections.list(loader.getResources("assets/" + ns + "/lang/en_us.json"))) {
                            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                                JsonParser.parseReader(r).getAsJsonObject().entrySet()
                                        .forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                            }
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return table.getOrDefault(key, key);
        }

        private static Iterable<String> namespaces(ClassLoader loader) {
            java.util.Set<String> out = new java.util.TreeSet<>();
            for (standin.loader.ModMetadata mod : standin.loader.ModMetadata.all()) out.add(mod.id());
            out.add("minecraft");
            return out;
        }
    }
}
