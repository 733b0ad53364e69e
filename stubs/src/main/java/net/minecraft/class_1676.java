/* Stand-in for the game's projectile (1.20.1 intermediary name): an owner, and hits dispatched by kind. */
package net.minecraft;

import net.minecraft.world.entity.Entity;

public abstract class class_1676 extends Entity {
    private class_1297 owner;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 level) {
        super(type, level);
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
    }

    public class_1297 method_24921() {
        return owner;
    }

    /** canHit: living things, the owner only once the projectile has left it. */
    protected boolean method_26958(class_1297 entity) {
        return entity instanceof class_1309 && entity.method_5805() && !entity.method_7325() && (leftOwner || entity != owner);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!leftOwner) leftOwner = owner == null || !owner.method_5829().method_1014(1.0).method_994(method_5829());
    }

    /** onCollision */
    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) method_7454(entityHit);
        else if (hit instanceof class_3965 blockHit) method_24920(blockHit);
    }

    protected void method_7454(class_3966 hit) {
    }

    protected void method_24920(class_3965 hit) {
    }
}
