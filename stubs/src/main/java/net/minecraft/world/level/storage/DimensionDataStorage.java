/*
 * Stand-in for the game's per-dimension saved data under its Mojang name: each kind is read
 * through its codec from data/<namespace>/<path>.json in the world folder, and written back
 * there when dirty.
 */
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    private Path file(SavedDataType<?> type) {
        return dataFolder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Path file = file(type);
            if (!Files.exists(file)) return type.constructor().get();
            try {
                // Reads plain JSON with no data fixing, so dataFixType goes unused; the game reads
                // compressed NBT files and upgrades old data through its fixer.
                return type.codec().decode(JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void save() {
        cache.forEach((type, data) -> {
            if (!data.isDirty()) return;
            try {
                Files.createDirectories(file(type).getParent());
                Files.writeString(file(type), ((SavedDataType<SavedData>) type).codec().encode(data).toString(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
