/*
 * Shared armor logic for villagers. It rolls random worn "locked" armor onto villages, spreads
 * damage over worn armor, forces armor drops and repairs drop chances. Locked pieces carry a
 * custom-data boolean that VillagerArmorHandler checks to forbid taking them off or swapping them.
 * applyVillageArmorRolls is the entry point reached from VillageArmorSpawnData. It runs
 * rollMaterial once per material, and rollMaterial places pieces through equipLockedSet and
 * equipLocked. Farmers are kept out of the helmet slot both here and in the handler.
 */
package org.teltelio.net.villagerweararmor;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

public final class VillagerArmorUtil {

    public static final String LOCKED_TAG = "VillagerWearArmorLocked";

    /**
     * Per-material chances for each village roll. FULL is the chance of one full set, and the
     * other three are independent chances for single pieces.
     */
    public static final float CHANCE_DIAMOND_FULL = 0.01F;
    public static final float CHANCE_DIAMOND_HELMET = 0.03F;
    public static final float CHANCE_DIAMOND_CHEST = 0.02F;
    public static final float CHANCE_DIAMOND_BOOTS = 0.03F;

    public static final float CHANCE_LEATHER_FULL = 0.15F;
    public static final float CHANCE_LEATHER_HELMET = 0.25F;
    public static final float CHANCE_LEATHER_CHEST = 0.10F;
    public static final float CHANCE_LEATHER_BOOTS = 0.30F;

    public static final float CHANCE_GOLD_FULL = 0.05F;
    public static final float CHANCE_GOLD_HELMET = 0.07F;
    public static final float CHANCE_GOLD_CHEST = 0.03F;
    public static final float CHANCE_GOLD_BOOTS = 0.04F;

    public static final float CHANCE_IRON_FULL = 0.05F;
    public static final float CHANCE_IRON_HELMET = 0.07F;
    public static final float CHANCE_IRON_CHEST = 0.03F;
    public static final float CHANCE_IRON_BOOTS = 0.04F;

    /**
     * Any drop chance above 1 makes the vanilla drop roll always succeed.
     */
    public static final float GUARANTEED_DROP_CHANCE = 2.0F;

    private static final EquipmentSlot[] PLAYER_ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.FEET
    };

    private VillagerArmorUtil() {
    }

    public static boolean isFarmer(Villager villager) {
        return villager.getVillagerData().profession().is(VillagerProfession.FARMER);
    }

    /**
     * Reads the boolean from the stack's custom data. A stack without custom data, or without the
     * key, counts as unlocked.
     */
    public static boolean isLocked(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return data.copyTag().getBooleanOr(LOCKED_TAG, false);
    }

    /**
     * Each piece takes a quarter of the hit, at least 1, truncated to an int. For example, 10
     * becomes 2.5 and then 2, while 2 becomes 0.5 and then 1.
     */
    public static void hurtPlayerGivenArmor(Villager villager, DamageSource source, float damageAmount) {
        if (damageAmount <= 0.0F || villager.level().isClientSide()) return;
        damageAmount /= 4.0F;
        if (damageAmount < 1.0F) damageAmount = 1.0F;
        int damage = (int) damageAmount;
        for (EquipmentSlot slot : PLAYER_ARMOR_SLOTS) {
            ItemStack stack = villager.getItemBySlot(slot);
            // Locked pieces and anything that is not supported armor take no damage from this
            // method.
            if (!VillagerArmorHandler.isSupportedArmor(stack, slot) || isLocked(stack)) continue;
            if (!stack.canBeHurtBy(source)) continue;
            stack.hurtAndBreak(damage, villager, slot);
        }
    }

    /**
     * Only runs on a server level. Every supported piece is dropped here, locked ones included.
     */
    public static void forceDropEquippedArmor(Villager villager) {
        if (!(villager.level() instanceof ServerLevel serverLevel)) return;
        for (EquipmentSlot slot : PLAYER_ARMOR_SLOTS) {
            ItemStack stack = villager.getItemBySlot(slot);
            if (!VillagerArmorHandler.isSupportedArmor(stack, slot) || stack.isEmpty()) continue;
            // The slot is cleared first so the villager holds no copy of the stack it drops.
            villager.setItemSlot(slot, ItemStack.EMPTY);
            villager.setDropChance(slot, 0.085F);
            villager.spawnAtLocation(serverLevel, stack);
        }
    }

    /**
     * Resets drop chances to guaranteed for every supported piece worn. Locked and unlocked pieces
     * are treated alike.
     */
    public static void ensureDropChances(Villager villager) {
        for (EquipmentSlot slot : PLAYER_ARMOR_SLOTS) {
            ItemStack stack = villager.getItemBySlot(slot);
            if (VillagerArmorHandler.isSupportedArmor(stack, slot)) {
                villager.setDropChance(slot, GUARANTEED_DROP_CHANCE);
            }
        }
    }

    /**
     * Builds a new stack of the item, tags it as locked and gives it low remaining durability.
     */
    public static ItemStack makeLocked(Item item, RandomSource random) {
        ItemStack stack = new ItemStack(item);
        CompoundTag tag = new CompoundTag();
        tag.putBoolean(LOCKED_TAG, true);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        applyWornDurability(stack, random);
        return stack;
    }

    public static void applyWornDurability(ItemStack stack, RandomSource random) {
        if (!stack.isDamageableItem()) return;
        int max = stack.getMaxDamage();
        // Remaining durability is 3 to 8 percent of maximum. For example, max 200 at 5% leaves 10,
        // so damage is set to 190. The Math.max keeps at least 1 point, so the piece is not
        // already broken.
        int remainingPercent = 3 + random.nextInt(6);
        int remaining = Math.max(1, (max * remainingPercent) / 100);
        stack.setDamageValue(max - remaining);
    }

    /**
     * Overwrites whatever is in the slot without returning it. Farmers get no helmet.
     */
    public static void equipLocked(Villager villager, EquipmentSlot slot, Item item, RandomSource random) {
        if (slot == EquipmentSlot.HEAD && isFarmer(villager)) return;
        villager.setItemSlot(slot, makeLocked(item, random));
        villager.setDropChance(slot, GUARANTEED_DROP_CHANCE);
    }

    public static void equipLockedSet(Villager villager, Item helmet, Item chest, Item boots, RandomSource random) {
        if (!isFarmer(villager)) equipLocked(villager, EquipmentSlot.HEAD, helmet, random);
        equipLocked(villager, EquipmentSlot.CHEST, chest, random);
        equipLocked(villager, EquipmentSlot.FEET, boots, random);
    }

    public static void stripHelmetIfFarmer(Villager villager) {
        if (!isFarmer(villager)) return;
        ItemStack helmet = villager.getItemBySlot(EquipmentSlot.HEAD);
        if (VillagerArmorHandler.isSupportedArmor(helmet, EquipmentSlot.HEAD)) {
            villager.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
            villager.setDropChance(EquipmentSlot.HEAD, 0.085F);
        }
    }

    /**
     * Materials roll in a fixed order of diamond, leather, gold, iron. A later full set can
     * overwrite earlier pieces on the same villager. Returning on an empty list is what keeps pick
     * from calling nextInt(0).
     */
    public static void applyVillageArmorRolls(List<Villager> villagers, RandomSource random) {
        if (villagers.isEmpty()) return;
        rollMaterial(villagers, random,
                CHANCE_DIAMOND_FULL, CHANCE_DIAMOND_HELMET, CHANCE_DIAMOND_CHEST, CHANCE_DIAMOND_BOOTS,
                Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_BOOTS);
        rollMaterial(villagers, random,
                CHANCE_LEATHER_FULL, CHANCE_LEATHER_HELMET, CHANCE_LEATHER_CHEST, CHANCE_LEATHER_BOOTS,
                Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE, Items.LEATHER_BOOTS);
        rollMaterial(villagers, random,
                CHANCE_GOLD_FULL, CHANCE_GOLD_HELMET, CHANCE_GOLD_CHEST, CHANCE_GOLD_BOOTS,
                Items.GOLDEN_HELMET, Items.GOLDEN_CHESTPLATE, Items.GOLDEN_BOOTS);
        rollMaterial(villagers, random,
                CHANCE_IRON_FULL, CHANCE_IRON_HELMET, CHANCE_IRON_CHEST, CHANCE_IRON_BOOTS,
                Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_BOOTS);
    }

    /**
     * Makes four independent rolls, and each one picks its own random villager. For leather, a
     * draw below 0.15 gives a full set. Single pieces only fill empty slots, so they never replace
     * existing armor, while a full set always overwrites.
     */
    private static void rollMaterial(List<Villager> villagers, RandomSource random,
                                     float chanceFull, float chanceHelmet, float chanceChest, float chanceBoots,
                                     Item helmet, Item chest, Item boots) {
        if (random.nextFloat() < chanceFull) {
            equipLockedSet(pick(villagers, random), helmet, chest, boots, random);
        }
        if (random.nextFloat() < chanceHelmet) {
            Villager target = pick(villagers, random);
            if (!isFarmer(target) && target.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) {
                equipLocked(target, EquipmentSlot.HEAD, helmet, random);
            }
        }
        if (random.nextFloat() < chanceChest) {
            Villager target = pick(villagers, random);
            if (target.getItemBySlot(EquipmentSlot.CHEST).isEmpty()) {
                equipLocked(target, EquipmentSlot.CHEST, chest, random);
            }
        }
        if (random.nextFloat() < chanceBoots) {
            Villager target = pick(villagers, random);
            if (target.getItemBySlot(EquipmentSlot.FEET).isEmpty()) {
                equipLocked(target, EquipmentSlot.FEET, boots, random);
            }
        }
    }

    /**
     * Uniform choice. The same villager can be picked by several rolls.
     */
    private static Villager pick(List<Villager> villagers, RandomSource random) {
        return villagers.get(random.nextInt(villagers.size()));
    }
}
