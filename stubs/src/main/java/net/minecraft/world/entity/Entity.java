/*
 * Stand-in for the game's entity under its Mojang name: one object with the intermediary
 * class_1297 above it, adding the Mojang-named members the mods call (custom names, level, UUID).
 */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity extends class_1297 {
    private Component customName;
    private boolean customNameVisible;

    protected Entity(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public Level level() {
        return (Level) method_37908();
    }

    public UUID getUUID() {
        return method_5667();
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public double distanceToSqr(Entity other) {
        return method_5858(other);
    }
}
