/*
 * Stand-in for the game's entity under its Mojang name: one object with the intermediary
 * class_1297 above it, adding the Mojang-named members the mods call (custom names, level, UUID).
 */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Entity extends class_1297 {
    private Component customName;
    private boolean customNameVisible;
    private boolean shiftKeyDown;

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

    public BlockPos blockPosition() {
        return BlockPos.containing(method_23317(), method_23318(), method_23321());
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    /** What a player's use on this entity does, after the loaders' hooks. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, method_23317(), method_23318() + 0.25, method_23321(), stack);
        level.method_8649(item);
        return item;
    }
}
