/* Stand-in for the game's default attribute registry (1.20.1 intermediary name): attributes by entity type. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5135 {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put(class_1299.field_6097, class_1309.method_26827().method_26867(class_5134.field_23719).method_26866());
        DEFAULTS.put(class_1299.field_6109, class_1308.method_26828().method_26868(class_5134.field_23716, 30.0).method_26866());
        DEFAULTS.put(class_1299.field_6051, class_1308.method_26828().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23).method_26866());
    }

    private class_5135() {
    }

    public static void register(class_1299<?> type, class_5132 container) {
        DEFAULTS.put(type, container);
    }

    /** The type's attributes; a living entity without them cannot be created. */
    public static class_5132 method_26873(class_1299<?> type) {
        class_5132 container = DEFAULTS.get(type);
        if (container == null) throw new IllegalStateException("No default attributes registered for entity type " + type);
        return container;
    }
}
