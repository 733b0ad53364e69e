/* Stand-in for the game's target-tracking goal (1.20.1 intermediary name): keeps a live target in range. */
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 mob;
    protected class_1309 targetEntity;

    /**
     * Both check flags are ignored; the game's goal can drop a target the mob cannot see.
     */
    protected class_1405(class_1308 mob, boolean checkVisibility, boolean checkNavigable) {
        this.mob = mob;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    protected double followRange() {
        return mob.method_26825(class_5134.field_23717);
    }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        if (target == null) target = targetEntity;
        if (target == null || !target.method_5805()) return false;
        if (mob.method_5858(target) > followRange() * followRange()) return false;
        mob.method_5980(target);
        return true;
    }

    @Override
    public void method_6269() {
        mob.method_5980(targetEntity);
    }

    @Override
    public void method_6270() {
        mob.method_5980(null);
        targetEntity = null;
    }
}
