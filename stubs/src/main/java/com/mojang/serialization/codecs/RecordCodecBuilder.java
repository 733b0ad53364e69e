/* Stand-in for DataFixerUpper's record codec builder: named fields, read back into a constructor. */
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Built<O>> builder) {
        Built<O> built = builder.apply(new Instance<>());
        return Codec.of(built.encoder, built.decoder);
    }

    public static final class Instance<O> {
        /**
         * Takes one field only; DataFixerUpper's group accepts up to sixteen.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public Built<O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return new Built<>(value -> {
                JsonObject json = new JsonObject();
                f1.field.encode(f1.getter.apply(value), json);
                return json;
            }, json -> constructor.apply(f1.field.decode(json.getAsJsonObject())));
        }
    }

    public record Built<O>(Function<O, JsonElement> encoder, Function<JsonElement, O> decoder) {
    }
}
