/* Stand-in for Forge's config spec: see standin.loader.ConfigSpec. */
package net.minecraftforge.common;

import java.util.List;

import standin.loader.ConfigSpec;

public class ForgeConfigSpec extends ConfigSpec {
    ForgeConfigSpec(List<ConfigSpec.Value<?>> values) {
        super(values);
    }

    /**
     * Only comments and int or double ranges can be defined here; Forge's builder also has define,
     * push and pop.
     */
    public static class Builder {
        private final ConfigSpec.Collector collector = new ConfigSpec.Collector();

        public Builder comment(String... lines) {
            collector.comment(lines);
            return this;
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return collector.add(new DoubleValue(name, collector.takeComment(), def, min, max));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return collector.add(new IntValue(name, collector.takeComment(), def, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(collector.values());
        }
    }

    public static class DoubleValue extends ConfigSpec.Value<Double> {
        DoubleValue(String name, String comment, double def, double min, double max) {
            super(name, comment, def, min, max);
        }

        @Override
        protected Double parse(String text) {
            return Double.parseDouble(text);
        }
    }

    public static class IntValue extends ConfigSpec.Value<Integer> {
        IntValue(String name, String comment, int def, int min, int max) {
            super(name, comment, def, min, max);
        }

        @Override
        protected Integer parse(String text) {
            return Integer.parseInt(text);
        }
    }
}
