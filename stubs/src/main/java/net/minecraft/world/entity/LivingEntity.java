/*
 * Stand-in for the game's living entity under its Mojang name (class_1309 above it): equipment by
 * slot, and damage that first wears armour (hurtArmor), then takes health.
 */
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends class_1309 {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float yHeadRot, yBodyRot, yHeadRotO, yBodyRotO;
    public int hurtTime;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private final SwingState swingState = new SwingState();
    private boolean fallFlying;

    /** The arm swing in progress. */
    static final class SwingState {
        private InteractionHand currentSwing;
        private int ticks;
        private float oldAnimation;
        private float animation;
    }

    public float getHealth() {
        return method_6032();
    }

    public void setHealth(float health) {
        // Stored as given, while the game clamps health to between zero and the maximum health.
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    public void setYHeadRot(float rot) {
        yHeadRot = rot;
    }

    public void setYBodyRot(float rot) {
        yBodyRot = rot;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    /** Starts an arm swing with the hand. */
    public void swing(InteractionHand hand) {
        // Always restarts the swing, while the game restarts only when no swing is running or the
        // running one is at least half done.
        swingState.currentSwing = hand;
        swingState.ticks = 0;
    }

    public boolean isSwinging() {
        return swingState.currentSwing != null;
    }

    @Override
    public void method_5773() {
        yHeadRotO = yHeadRot;
        yBodyRotO = yBodyRot;
        if (swingState.currentSwing != null) {
            swingState.oldAnimation = swingState.animation;
            swingState.animation = ++swingState.ticks / 6.0F;
            if (swingState.ticks >= 6) swingState.currentSwing = null;
        }
        super.method_5773();
    }

    protected LivingEntity(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Armour takes its share of a hit; plain living things wear none. */
    protected void hurtArmor(DamageSource source, float amount) {
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return method_5643(source, amount);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (source instanceof DamageSource damage && method_5805() && !method_37908().field_9236) hurtArmor(damage, amount);
        return super.method_5643(source, amount);
    }
}
