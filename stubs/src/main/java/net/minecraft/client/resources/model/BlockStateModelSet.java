/*
 * Stand-in for the game's block state models under their Mojang name: a state's model comes from
 * its blockstate file's variant, and its particle sprite from that model's "particle" texture.
 */
package net.minecraft.client.resources.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockStateModelSet {
    private static JsonObject read(String path) {
        try (InputStream in = BlockStateModelSet.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing resource " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Material getParticleMaterial(BlockState state) {
        Identifier block = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet()) {
            sorted.put(e.getKey().getName(), ((Property) e.getKey()).getName((Comparable) e.getValue()));
        }
        StringBuilder variant = new StringBuilder();
        sorted.forEach((k, v) -> variant.append(variant.length() == 0 ? "" : ",").append(k).append('=').append(v));
        JsonObject variants = read("assets/" + block.getNamespace() + "/blockstates/" + block.getPath() + ".json").getAsJsonObject("variants");
        // A state whose exact variant key is missing from the blockstate file throws here, while
        // the game falls back to its missing model.
        if (!variants.has(variant.toString())) throw new IllegalStateException("No variant " + variant + " for " + block);
        Identifier model = Identifier.parse(variants.getAsJsonObject(variant.toString()).get("model").getAsString());
        JsonObject textures = read("assets/" + model.getNamespace() + "/models/" + model.getPath() + ".json").getAsJsonObject("textures");
        // Only this model's own textures object is read, so a particle texture inherited from a
        // parent model or given as a # reference is not resolved here, unlike in the game.
        return new Material(new TextureAtlasSprite(Identifier.parse(textures.get("particle").getAsString())));
    }
}
