/* Stand-in for the game's entity type under its Mojang name (class_1299 above it). */
package net.minecraft.world.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> extends class_1299<T> {
    @SuppressWarnings("unchecked")
    EntityType(EntityFactory<T> factory, float width, float height, String name) {
        // Unlike the game's constructor, constructing one here also registers it as
        // minecraft:name.
        super((type, level) -> factory.create((EntityType<T>) type, (Level) level), class_1311.field_17715, width, height, name);
        class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", name), this);
    }

    public T create(Level level) {
        return method_5883(level);
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
