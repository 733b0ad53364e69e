/* Stand-in for the game's entity renderer factory (1.20.1 intermediary name), with its context. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    class class_5618 {
        /** Model layers, as the loader registers them. */
        public static final Map<class_5601, Supplier<class_5607>> LAYERS = new HashMap<>();

        /** getPart: the layer's model, baked. */
        public class_630 method_32167(class_5601 layer) {
            Supplier<class_5607> provider = LAYERS.get(layer);
            if (provider == null) throw new IllegalArgumentException("No model for layer " + layer);
            return provider.get().method_32109();
        }
    }
}
