/* Stand-in for the game's item (1.20.1 intermediary name). */
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxDamage;

    public class_1792(class_1793 settings) {
        this.maxDamage = settings.maxDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int maxDamage() {
        return maxDamage;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    /** useOnBlock: nothing happens for a plain item. */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    @Override
    public String toString() {
        // Gives the full id, namespace included; the game's item prints only the path.
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    public static class class_1793 {
        int maxDamage;

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
