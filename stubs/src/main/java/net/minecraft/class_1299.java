/* Stand-in for the game's entity type (1.20.1 intermediary name): factory, group and size. */
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1690> field_6121 = vanilla("boat", class_1300.method_5903(class_1690::new, class_1311.field_17715).method_17687(1.375F, 0.5625F));
    public static final class_1299<class_1657> field_6097 = vanilla("player", class_1300.<class_1657>method_5903((t, l) -> null, class_1311.field_17715).method_17687(0.6F, 1.8F));
    public static final class_1299<class_1606> field_6109 = vanilla("shulker", class_1300.method_5903(class_1606::new, class_1311.field_6302).method_17687(1.0F, 1.0F));
    public static final class_1299<class_1642> field_6051 = vanilla("zombie", class_1300.method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1542> field_6052 = vanilla("item", class_1300.<class_1542>method_5903((t, l) -> null, class_1311.field_17715).method_17687(0.25F, 0.25F));

    private final class_4049<T> factory;
    private final class_1311 group;
    private final float width;
    private final float height;
    private final String name;

    protected class_1299(class_4049<T> factory, class_1311 group, float width, float height, String name) {
        this.factory = factory;
        this.group = group;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String path, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", path), builder.method_5905(path));
    }

    /** create: a new entity of this type in the level, or null when it has no factory result. */
    public T method_5883(class_1937 level) {
        return factory.create(this, level);
    }

    public class_1311 method_5891() {
        return group;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    @Override
    public String toString() {
        return name;
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 level);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 group;
        private float width = 0.6F;
        private float height = 1.8F;

        private class_1300(class_4049<T> factory, class_1311 group) {
            this.factory = factory;
            this.group = group;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory, group);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_27299(int range) {
            // The range is dropped here; the game's builder stores it.
            return this;
        }

        public class_1300<T> method_27300(int interval) {
            // The interval is dropped here; the game's builder stores it.
            return this;
        }

        public class_1299<T> method_5905(String name) {
            return new class_1299<>(factory, group, width, height, name);
        }
    }
}
