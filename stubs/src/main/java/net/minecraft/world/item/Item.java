/* Stand-in for the game's item under its Mojang name. */
package net.minecraft.world.item;

public class Item {
    private final int durability;
    private final boolean fireResistant;
    private final String name;
    private final java.util.Map<net.minecraft.core.component.DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.durability = properties.durability;
        this.fireResistant = properties.fireResistant;
        this.name = properties.name;
        this.components = java.util.Map.copyOf(properties.components);
    }

    /** The data components every stack of this item starts with. */
    public java.util.Map<net.minecraft.core.component.DataComponentType<?>, Object> components() {
        return components;
    }

    public int maxDamage() {
        return durability;
    }

    public boolean fireResistant() {
        return fireResistant;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class Properties {
        int durability;
        boolean fireResistant;
        String name = "item";
        final java.util.Map<net.minecraft.core.component.DataComponentType<?>, Object> components = new java.util.HashMap<>();

        public <T> Properties component(net.minecraft.core.component.DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        /**
         * Only the number is kept here, while the game's durability also limits the stack to one
         * item and stores it as a max damage component.
         */
        public Properties durability(int durability) {
            this.durability = durability;
            return this;
        }

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        Properties named(String name) {
            this.name = name;
            return this;
        }
    }
}
