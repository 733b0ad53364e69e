/*
 * Stand-in for the game's living entity (1.20.1 intermediary name): health, attributes, effects,
 * hands, walking and jumping with gravity.
 */
package net.minecraft;

import net.minecraft.world.entity.Entity;

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends Entity {
    private final class_5132 attributes;
    protected float health;
    private final Map<class_1291, class_1293> effects = new HashMap<>();
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private float movementSpeed;
    private class_1309 attacker;
    private class_1309 attacking;
    /** headYaw, bodyYaw, forwardSpeed, sidewaysSpeed */
    public float field_6241, field_6283, field_6250, field_6212;
    /** jumping */
    public boolean field_6282;
    public int brokenTools;

    public class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
        attributes = class_5135.method_26873(type);
        health = (float) method_26825(class_5134.field_23716);
    }

    /** createLivingAttributes */
    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133().method_26867(class_5134.field_23716);
    }

    public double method_26825(class_1320 attribute) {
        return attributes.value(attribute);
    }

    public float method_6032() {
        return health;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805() || method_37908().field_9236) return false;
        // No hurt cooldown, armor or clamping here: the whole amount comes off health, which can
        // go below zero, while the game applies all three.
        health -= amount;
        if (source.method_5529() instanceof class_1309 by) {
            attacker = by;
            by.attacking = this;
        }
        if (health <= 0) {
            onDied();
            method_31472();
        }
        return true;
    }

    /** What happens when health runs out, before the entity is removed. */
    protected void onDied() {
    }

    /** getAttacker: who last hurt this entity. */
    public class_1309 method_6065() {
        return attacker;
    }

    /** getAttacking: whom this entity last hurt. */
    public class_1309 method_6052() {
        return attacking;
    }

    public boolean method_6059(class_1291 effect) {
        return effects.containsKey(effect);
    }

    public boolean method_6092(class_1293 effect) {
        // Replaces any instance of the same effect outright, where the game merges it with the
        // current one.
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public class_1293 method_6112(class_1291 effect) {
        return effects.get(effect);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) mainHand = stack; else offHand = stack;
    }

    public class_1799 method_6047() { return mainHand; }
    public class_1799 method_6079() { return offHand; }

    /** sendToolBreakStatus */
    public void method_20236(class_1268 hand) {
        // Only counts the break here; the game sends a status so nearby clients show it.
        brokenTools++;
    }

    public float method_6029() {
        return movementSpeed;
    }

    public void method_6125(float speed) {
        movementSpeed = speed;
    }

    public void method_5930(float speed) {
        field_6250 = speed;
    }

    /** getJumpVelocity */
    protected float method_6106() {
        return 0.42F;
    }

    /** jump */
    protected void method_6043() {
        class_243 v = method_18798();
        method_18800(v.field_1352, method_6106(), v.field_1350);
        field_6007 = true;
    }

    protected float method_6107() {
        return 1.0F;
    }

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }

    protected void method_5712(class_2338 pos, class_2680 state) {
    }

    /** teleport: onto the ground below the spot when there is room; false when there is none. */
    public boolean method_6082(double x, double y, double z, boolean particles) {
        // Searches at most 8 blocks down and checks one block for room, where the game searches to
        // the world's bottom and checks the whole box.
        class_1937 level = method_37908();
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        for (int by = (int) Math.floor(y); by > y - 8; by--) {
            if (level.method_8320(new class_2338(bx, by - 1, bz)).solid()) {
                if (level.method_8320(new class_2338(bx, by, bz)).solid()) return false;
                method_5808(x, by, z, method_36454(), method_36455());
                setOnGround(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(effect -> !effect.tickDown());
        method_6007();
    }

    /** tickMovement: the mind (for mobs), then the body. */
    protected void method_6007() {
        tickMind();
        if (field_6282 && method_24828()) method_6043();
        travel(field_6212 * 0.98F, field_6250 * 0.98F);
    }

    protected void tickMind() {
    }

    private void travel(float sideways, float forward) {
        class_243 v = method_18798();
        float speed = method_24828() ? movementSpeed : 0.02F;
        double len = Math.sqrt(sideways * sideways + forward * forward);
        if (len > 1.0E-7) {
            if (len > 1) {
                sideways /= len;
                forward /= len;
            }
            float rad = method_36454() * ((float) Math.PI / 180F);
            double sin = Math.sin(rad), cos = Math.cos(rad);
            v = v.method_1031((sideways * cos - forward * sin) * speed, 0, (forward * cos + sideways * sin) * speed);
        }
        method_18799(v);
        move();
        v = method_18798();
        class_1293 levitation = effects.get(class_1294.field_5902);
        double vy = levitation != null ? v.field_1351 + (0.05 * (levitation.method_5578() + 1) - v.field_1351) * 0.2 : v.field_1351 - (isNoGravity() ? 0 : 0.08);
        // Treats every block as slipperiness 0.6 (0.6 × 0.91 = 0.546), where the game reads the
        // block below, so ice keeps more speed.
        double drag = method_24828() ? 0.546 : 0.91;
        method_18800(v.field_1352 * drag, vy * 0.98, v.field_1350 * drag);
    }
}
