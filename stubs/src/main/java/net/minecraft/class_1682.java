/*
 * Stand-in for the game's thrown projectile (1.20.1 intermediary name): flies along its motion,
 * hitting the first entity or solid block in its way, with drag and gravity.
 */
package net.minecraft;

public abstract class class_1682 extends class_1676 {
    protected class_1682(class_1299<? extends class_1682> type, class_1937 level) {
        super(type, level);
    }

    protected class_1682(class_1299<? extends class_1682> type, class_1309 owner, class_1937 level) {
        this(type, level);
        setPos(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_7432(owner);
    }

    /** getGravity */
    protected float method_7490() {
        return 0.03F;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 from = method_19538();
        class_243 to = from.method_1019(method_18798());
        class_239 hit = null;
        double best = Double.MAX_VALUE;
        for (class_1297 e : method_37908().method_8390(class_1297.class, method_5829().method_1014(method_18798().method_1033() + 1), this::method_26958)) {
            if (e != this && e.method_5829().method_1014(0.3).crossedBy(from, to) && method_5858(e) < best) {
                best = method_5858(e);
                hit = new class_3966(e);
            }
        }
        if (hit == null) {
            class_2338 block = class_2338.of(to.field_1352, to.field_1351, to.field_1350);
            // Only the end block is tested; the game traces every block along the step.
            if (method_37908().method_8320(block).solid()) hit = new class_3965(to, block);
        }
        if (hit != null) method_7488(hit);
        if (method_31481()) return;
        setPos(to.field_1352, to.field_1351, to.field_1350);
        // Air drag always; in water the game slows by 0.8 instead.
        class_243 v = method_18798().method_1021(0.99);
        method_18800(v.field_1352, v.field_1351 - method_7490(), v.field_1350);
    }
}
