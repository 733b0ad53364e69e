/* Stand-in for the game's items (1.20.1 intermediary name), those the mods use. */
package net.minecraft;

public final class class_1802 {
    /**
     * Plain item here; the game's shears have their own item class.
     */
    public static final class_1792 field_8868 = register("shears", new class_1792(new class_1792.class_1793().method_7895(238)));
    public static final class_1792 field_8815 = register("shulker_shell", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8233 = register("chorus_fruit", new class_1792(new class_1792.class_1793()));

    private class_1802() {
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", path), item);
    }
}
