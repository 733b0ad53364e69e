/* Stand-in for the game's NBT compound under its Mojang name (class_2487 above it). */
package net.minecraft.nbt;

import net.minecraft.class_2487;

public class CompoundTag extends class_2487 {
    public void putBoolean(String key, boolean value) {
        method_10556(key, value);
    }

    public boolean getBooleanOr(String key, boolean defaultValue) {
        return values.get(key) instanceof Boolean b ? b : defaultValue;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }
}
