/* Stand-in for the game's entity attributes (1.20.1 intermediary name), those the mods use. */
package net.minecraft;

public final class class_5134 {
    public static final class_1320 field_23716 = new class_1320("generic.max_health", 20.0);
    public static final class_1320 field_23719 = new class_1320("generic.movement_speed", 0.7);
    public static final class_1320 field_23717 = new class_1320("generic.follow_range", 32.0);

    private class_5134() {
    }
}
