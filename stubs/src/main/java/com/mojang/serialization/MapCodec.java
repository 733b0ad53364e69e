/* Stand-in for DataFixerUpper's map codec: one named field of a record. */
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;
    private final boolean optional;

    MapCodec(String name, Codec<A> codec, A defaultValue, boolean optional) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
        this.optional = optional;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /**
     * Always writes the field; DataFixerUpper's optionalFieldOf omits a value equal to its
     * default.
     */
    public void encode(A value, JsonObject into) {
        into.add(name, codec.encode(value));
    }

    public A decode(JsonObject from) {
        if (from.has(name)) return codec.decode(from.get(name));
        if (optional) return defaultValue;
        throw new IllegalArgumentException("No key " + name + " in " + from);
    }
}
