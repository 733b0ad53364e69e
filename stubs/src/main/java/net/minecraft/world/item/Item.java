/* Stand-in for the game's item under its Mojang name. */
package net.minecraft.world.item;

public class Item {
    private final int durability;
    private final boolean fireResistant;
    private final String name;

    public Item(Properties properties) {
        this.durability = properties.durability;
        this.fireResistant = properties.fireResistant;
        this.name = properties.name;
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
