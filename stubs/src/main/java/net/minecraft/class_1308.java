/*
 * Stand-in for the game's mob (1.20.1 intermediary name): goals and target goals, move, look and
 * jump controls, navigation and target, run on the server each tick.
 */
package net.minecraft;

import net.minecraft.world.entity.LivingEntity;

public class class_1308 extends LivingEntity {
    /** goalSelector, targetSelector */
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    /** moveControl */
    protected class_1335 field_6207;
    /** navigation */
    protected class_1408 field_6189;
    private final class_1333 lookControl;
    private final class_1334 jumpControl;
    private class_1309 target;
    private boolean persistent;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
        field_6207 = new class_1335(this);
        field_6189 = new class_1408(this);
        lookControl = new class_1333(this);
        jumpControl = new class_1334(this);
        if (!level.field_9236) method_5959();
    }

    /** createMobAttributes */
    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0);
    }

    /** initGoals */
    protected void method_5959() {
    }

    public class_1335 method_5962() { return field_6207; }
    public class_1333 method_5988() { return lookControl; }
    public class_1334 method_5993() { return jumpControl; }
    public class_1408 method_5942() { return field_6189; }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public void method_5971() {
        persistent = true;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public int method_5978() {
        return 40;
    }

    /** setMovementSpeed also sets the forward input, as mobs walk forward. */
    @Override
    public void method_6125(float speed) {
        super.method_6125(speed);
        method_5930(speed);
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Goes straight to interactMob here, without the game's lead and item handling first.
        if (!method_5805()) return class_1269.field_5811;
        return method_5992(player, hand);
    }

    /** interactMob */
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** canImmediatelyDespawn */
    public boolean method_5974(double distanceToClosestPlayer) {
        return true;
    }

    @Override
    protected void tickMind() {
        // Navigation is not ticked here, unlike the game, which ticks it between the goals and the
        // controls.
        if (method_37908().field_9236) return;
        field_6185.tick();
        field_6201.tick();
        field_6207.method_6240();
        lookControl.tick();
        field_6282 = jumpControl.consume();
    }
}
