/* Stand-in for the game's block state property under its Mojang name. */
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract List<T> getPossibleValues();

    public abstract String getName(T value);

    @Override
    public String toString() {
        return name;
    }
}
