/* Stand-in for the game's particle types (1.20.1 intermediary name), those the mods show. */
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11207 = register("end_rod");
    public static final class_2400 field_11201 = register("heart");
    public static final class_2400 field_11251 = register("smoke");

    private class_2398() {
    }

    private static class_2400 register(String path) {
        return class_2378.method_10230(class_7923.field_41180, new class_2960("minecraft", path), new class_2400(false));
    }
}
