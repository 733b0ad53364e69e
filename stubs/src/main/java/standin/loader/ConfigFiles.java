/*
 * Stand-in for the loaders' config tracker: each registered config lives in
 * config/<modid>-<type>.toml; loading writes the file with defaults when it is absent, replaces
 * missing or out-of-range values with their defaults (rewriting the file), and then the loader's
 * loading event fires. reloadAll reads the files again and fires the reloading events, as the
 * loaders' file watch does.
 */
package standin.loader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigFiles {
    private record Registration(String fileName, ConfigSpec spec, Runnable loading, Runnable reloading) {
    }

    private static final List<Registration> CONFIGS = new ArrayList<>();
    private static final List<Registration> LOADED = new ArrayList<>();

    private ConfigFiles() {
    }

    public static void register(String modId, String type, ConfigSpec spec, Runnable loading, Runnable reloading) {
        CONFIGS.add(new Registration(modId + "-" + type.toLowerCase() + ".toml", spec, loading, reloading));
    }

    public static Path file(String fileName) {
        return GameDirs.config().resolve(fileName);
    }

    static void loadAll() {
        for (Registration r : CONFIGS) {
            if (LOADED.contains(r)) continue;
            read(r);
            LOADED.add(r);
            r.loading().run();
        }
    }

    /** The files changed on disk: read again, then the reloading events. */
    public static void reloadAll() {
        for (Registration r : LOADED) {
            read(r);
            r.reloading().run();
        }
    }

    private static void read(Registration r) {
        Path file = file(r.fileName());
        try {
            Map<String, String> raw = new HashMap<>();
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file)) {
                    int eq = line.indexOf('=');
                    if (!line.strip().startsWith("#") && eq > 0) raw.put(line.substring(0, eq).strip(), line.substring(eq + 1).strip());
                }
            }
            boolean rewrite = !Files.exists(file);
            for (ConfigSpec.Value<?> v : r.spec().values()) {
                String text = raw.get(v.name);
                rewrite |= text == null || !v.read(text);
            }
            if (rewrite) write(file, r.spec());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void write(Path file, ConfigSpec spec) throws IOException {
        StringBuilder out = new StringBuilder();
        for (ConfigSpec.Value<?> v : spec.values()) {
            for (String line : v.comment.split("\n")) if (!line.isEmpty()) out.append("# ").append(line).append('\n');
            out.append("# Range: ").append(v.min).append(" ~ ").append(v.max).append('\n');
            out.append(v.name).append(" = ").append(v.value).append("\n\n");
        }
        Files.writeString(file, out.toString());
    }
}
