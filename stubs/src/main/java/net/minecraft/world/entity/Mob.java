/* Stand-in for the game's mob under its Mojang name (class_1308 above it): equipment drops by chance on death. */
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public class Mob extends class_1308 {
    public static final float DEFAULT_EQUIPMENT_DROP_CHANCE = 0.085F;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public float getDropChance(EquipmentSlot slot) {
        return dropChances.getOrDefault(slot, DEFAULT_EQUIPMENT_DROP_CHANCE);
    }

    /** A chance above 1 always drops; otherwise the roll decides. */
    @Override
    protected void onDied() {
        if (!(method_37908() instanceof ServerLevel level)) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            float chance = getDropChance(slot);
            // The roll here ignores the game's requirement that a player recently hit the mob.
            if (chance > 1.0F || method_6051().method_43057() < chance) {
                spawnAtLocation(level, stack);
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }
}
