/*
 * Handles player right-clicks on villagers to put on or take off helmets, chestplates and boots of
 * leather, gold, iron or diamond. Sneaking with an empty main hand removes the first removable
 * piece. Holding a supported armor piece puts it in its slot instead. The world is changed only on
 * the server side. Pieces that VillagerArmorUtil marks as locked cannot be taken off, and they
 * block a swap into their slot. isSupportedArmor and armorKind are public and are also used by
 * VillagerArmorUtil.
 */
package org.teltelio.net.villagerweararmor;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class VillagerArmorHandler {

    /**
     * Material groups of the supported armor pieces.
     */
    public enum ArmorKind { DIAMOND, LEATHER, GOLD, IRON }

    /**
     * Slots searched when taking armor off, in priority order. The legs slot is never included.
     */
    private static final EquipmentSlot[] UNEQUIP_ORDER = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.FEET
    };

    private VillagerArmorHandler() {
    }

    /**
     * Returns PASS for anything that is not a main-hand click on a villager. This lets other
     * handlers or vanilla trading act on the click.
     */
    public static InteractionResult handleInteract(Player player, Level level, InteractionHand hand, Entity target) {
        if (!(target instanceof Villager villager)) return InteractionResult.PASS;
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        ItemStack held = player.getMainHandItem();

        // Sneak path. Holding anything at all passes, so sneak-clicking with an item does not take
        // armor off.
        if (player.isSecondaryUseActive()) {
            if (!held.isEmpty()) return InteractionResult.PASS;
            // Only the first slot holding unlocked supported armor is emptied, so one click
            // removes one piece.
            for (EquipmentSlot slot : UNEQUIP_ORDER) {
                ItemStack equipped = villager.getItemBySlot(slot);
                if (isSupportedArmor(equipped, slot) && !VillagerArmorUtil.isLocked(equipped)) {
                    return unequip(player, level, villager, slot, equipped);
                }
            }
            return InteractionResult.PASS;
        }

        EquipmentSlot equipSlot = slotForHeldItem(held);
        if (equipSlot != null) {
            // Farmers never accept a helmet from a player.
            if (equipSlot == EquipmentSlot.HEAD && VillagerArmorUtil.isFarmer(villager)) return InteractionResult.PASS;
            return equip(player, level, villager, held, equipSlot);
        }
        return InteractionResult.PASS;
    }

    /**
     * Maps a held armor piece to its slot. Returns null for every other item, including leggings.
     */
    private static EquipmentSlot slotForHeldItem(ItemStack held) {
        if (held.is(Items.DIAMOND_HELMET) || held.is(Items.LEATHER_HELMET)
                || held.is(Items.GOLDEN_HELMET) || held.is(Items.IRON_HELMET)) return EquipmentSlot.HEAD;
        if (held.is(Items.DIAMOND_CHESTPLATE) || held.is(Items.LEATHER_CHESTPLATE)
                || held.is(Items.GOLDEN_CHESTPLATE) || held.is(Items.IRON_CHESTPLATE)) return EquipmentSlot.CHEST;
        if (held.is(Items.DIAMOND_BOOTS) || held.is(Items.LEATHER_BOOTS)
                || held.is(Items.GOLDEN_BOOTS) || held.is(Items.IRON_BOOTS)) return EquipmentSlot.FEET;
        return null;
    }

    /**
     * True only when the stack is one of the four material variants for that exact slot. Any other
     * slot always gives false.
     */
    public static boolean isSupportedArmor(ItemStack stack, EquipmentSlot slot) {
        Item item = stack.getItem();
        return switch (slot) {
            case HEAD -> item == Items.DIAMOND_HELMET || item == Items.LEATHER_HELMET
                    || item == Items.GOLDEN_HELMET || item == Items.IRON_HELMET;
            case CHEST -> item == Items.DIAMOND_CHESTPLATE || item == Items.LEATHER_CHESTPLATE
                    || item == Items.GOLDEN_CHESTPLATE || item == Items.IRON_CHESTPLATE;
            case FEET -> item == Items.DIAMOND_BOOTS || item == Items.LEATHER_BOOTS
                    || item == Items.GOLDEN_BOOTS || item == Items.IRON_BOOTS;
            default -> false;
        };
    }

    /**
     * Any item that is not leather, gold or iron falls through to DIAMOND, including items that
     * are not armor at all.
     */
    public static ArmorKind armorKind(ItemStack stack) {
        Item item = stack.getItem();
        if (item == Items.LEATHER_HELMET || item == Items.LEATHER_CHESTPLATE || item == Items.LEATHER_BOOTS) return ArmorKind.LEATHER;
        if (item == Items.GOLDEN_HELMET || item == Items.GOLDEN_CHESTPLATE || item == Items.GOLDEN_BOOTS) return ArmorKind.GOLD;
        if (item == Items.IRON_HELMET || item == Items.IRON_CHESTPLATE || item == Items.IRON_BOOTS) return ArmorKind.IRON;
        return ArmorKind.DIAMOND;
    }

    /**
     * Returns SUCCESS on the client too, so the swing happens even though only the server changes
     * the villager.
     */
    private static InteractionResult equip(Player player, Level level, Villager villager, ItemStack held, EquipmentSlot slot) {
        if (!level.isClientSide()) {
            ItemStack current = villager.getItemBySlot(slot);
            // A locked piece cannot be replaced. Without this check it would be handed to the
            // player as a normal item.
            if (VillagerArmorUtil.isLocked(current)) return InteractionResult.PASS;
            // A one-item copy is placed before the held stack shrinks. This way the villager's
            // item does not share or lose count with the player's stack.
            ItemStack toEquip = held.copyWithCount(1);
            villager.setItemSlot(slot, toEquip);
            // Given pieces use the above-1 drop chance, so they always drop when the villager
            // dies.
            villager.setDropChance(slot, VillagerArmorUtil.GUARANTEED_DROP_CHANCE);
            // Creative players keep their stack.
            if (!player.hasInfiniteMaterials()) held.shrink(1);
            // Whatever was in the slot goes back to the player, whether or not it was supported
            // armor.
            if (!current.isEmpty()) giveOrDrop(player, current);
        }
        return InteractionResult.SUCCESS;
    }

    private static InteractionResult unequip(Player player, Level level, Villager villager, EquipmentSlot slot, ItemStack equipped) {
        if (!level.isClientSide()) {
            villager.setItemSlot(slot, ItemStack.EMPTY);
            // Restores a low 8.5% drop chance once the slot is empty.
            villager.setDropChance(slot, 0.085F);
            giveOrDrop(player, equipped.copy());
        }
        return InteractionResult.SUCCESS;
    }

    private static void giveOrDrop(Player player, ItemStack stack) {
        // If the inventory cannot take the stack, it is dropped in the world instead.
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }
}
