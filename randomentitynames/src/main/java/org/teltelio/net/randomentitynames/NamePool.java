package org.teltelio.net.randomentitynames;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The names mobs are given, read once from the names file that ships with the mod, on either
 * side. Blank lines and lines starting with # are skipped; repeated names count once.
 */
public final class NamePool {
    private static final String NAMES_FILE = "/data/" + Constants.MOD_ID + "/names.txt";
    private static final List<String> NAMES;
    private static final Set<String> NAME_SET;

    static {
        Set<String> names = new LinkedHashSet<>();
        try (InputStream in = NamePool.class.getResourceAsStream(NAMES_FILE)) {
            if (in == null) throw new IllegalStateException("Missing names file " + NAMES_FILE);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                String name = line.strip();
                if (!name.isEmpty() && !name.startsWith("#")) names.add(name);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        NAMES = List.copyOf(names);
        NAME_SET = Set.copyOf(names);
    }

    private NamePool() {}

    /** The same UUID always gives the same name. */
    public static String getNameFor(UUID uuid) {
        return NAMES.get(Math.floorMod(uuid.hashCode(), NAMES.size()));
    }

    public static boolean contains(String name) {
        return NAME_SET.contains(name);
    }

    public static int size() {
        return NAMES.size();
    }
}
