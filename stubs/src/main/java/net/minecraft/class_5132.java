/* Stand-in for the game's default attribute container (1.20.1 intermediary name). */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> values;

    private class_5132(Map<class_1320, Double> values) {
        this.values = Map.copyOf(values);
    }

    public boolean has(class_1320 attribute) {
        return values.containsKey(attribute);
    }

    public double value(class_1320 attribute) {
        Double v = values.get(attribute);
        if (v == null) throw new IllegalArgumentException("Entity has no attribute " + attribute.name());
        return v;
    }

    public static class class_5133 {
        private final Map<class_1320, Double> values = new HashMap<>();

        public class_5133 method_26868(class_1320 attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5133 method_26867(class_1320 attribute) {
            return method_26868(attribute, attribute.defaultValue());
        }

        /**
         * The game's builder rejects changes once built; this one stays usable, since the
         * container copies the values.
         */
        public class_5132 method_26866() {
            return new class_5132(values);
        }
    }
}
