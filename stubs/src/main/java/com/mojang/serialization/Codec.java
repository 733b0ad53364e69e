/*
 * Stand-in for DataFixerUpper's codec: encodes a value to a JSON tree and decodes it back
 * (the stand-in's one format, where the real library abstracts over formats).
 */
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);

    JsonElement encode(A value);

    /**
     * Input of the wrong JSON type throws here, from Gson's getters, where DataFixerUpper's decode
     * returns an error DataResult instead.
     */
    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(v -> array.add(encode(v)));
            return array;
        }, json -> {
            List<A> out = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> out.add(decode(e)));
            return out;
        });
    }

    /** A map with keys written as strings (the JSON form's object keys). */
    static <K, V> Codec<java.util.Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(map -> {
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            map.forEach((k, v) -> json.add(keys.encode(k).getAsString(), values.encode(v)));
            return json;
        }, json -> {
            java.util.Map<K, V> out = new java.util.LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> out.put(keys.decode(new JsonPrimitive(e.getKey())), values.decode(e.getValue())));
            return out;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, null, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue, true);
    }
}
