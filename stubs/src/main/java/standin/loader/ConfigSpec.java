/*
 * Stand-in for the loaders' config specs (Forge's ForgeConfigSpec, NeoForge's ModConfigSpec):
 * named numeric values with a comment, a default and a range, read from and written to the
 * config's TOML file by ConfigFiles.
 */
package standin.loader;

import java.util.ArrayList;
import java.util.List;

public class ConfigSpec {
    private final List<Value<?>> values;

    protected ConfigSpec(List<Value<?>> values) {
        this.values = List.copyOf(values);
    }

    public List<Value<?>> values() {
        return values;
    }

    public abstract static class Value<T extends Number & Comparable<T>> {
        final String name;
        final String comment;
        final T defaultValue, min, max;
        T value;

        protected Value(String name, String comment, T defaultValue, T min, T max) {
            this.name = name;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        protected abstract T parse(String text);

        /** Takes the text when it is a number in range; otherwise the default, and false. */
        boolean read(String text) {
            try {
                T parsed = parse(text.strip());
                if (parsed.compareTo(min) >= 0 && parsed.compareTo(max) <= 0) {
                    value = parsed;
                    return true;
                }
            } catch (NumberFormatException ignored) {
            }
            value = defaultValue;
            return false;
        }
    }

    /** What a spec builder keeps while values are defined. */
    public static final class Collector {
        private final List<Value<?>> values = new ArrayList<>();
        private String comment = "";

        public void comment(String... lines) {
            comment = String.join("\n", lines);
        }

        public String takeComment() {
            String c = comment;
            comment = "";
            return c;
        }

        public <V extends Value<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public List<Value<?>> values() {
            return values;
        }
    }
}
