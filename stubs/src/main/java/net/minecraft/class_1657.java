/*
 * Stand-in for the game's player (1.20.1 intermediary name). The host's part of a player: using
 * an item or an entity (Fabric's UseEntityCallback first, as Fabric API hooks it), and, for the
 * client's own player riding a jumping mount, the jump bar that holding jump fills.
 */
package net.minecraft;

import net.minecraft.world.entity.LivingEntity;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;

public class class_1657 extends LivingEntity {
    private final boolean local;
    private final net.minecraft.world.entity.player.Abilities abilities = new net.minecraft.world.entity.player.Abilities();
    private boolean jumping;
    private int jumpTicks;

    public class_1657(class_1937 level, boolean local) {
        super(class_1299.field_6097, level);
        this.local = local;
    }

    public boolean isLocalPlayer() {
        return local;
    }

    public net.minecraft.world.entity.player.Abilities method_31549() {
        return abilities;
    }

    /** A use on the entity: Fabric's callback first, then the entity's own interaction. */
    public class_1269 interactWith(class_1297 entity, class_1268 hand) {
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(this, method_37908(), hand, entity, null);
        return result != class_1269.field_5811 ? result : entity.method_5688(this, hand);
    }

    /** A use of the held item on the block at pos. */
    public class_1269 useItemOn(class_1268 hand, class_2338 pos) {
        class_1799 stack = method_5998(hand);
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7884(new class_1838(this, hand, pos));
    }

    /** The jump key's state, as the input sets it. */
    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /** The jump bar, 0..100. */
    public int jumpBar() {
        return Math.min(100, jumpTicks * 10);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!local || !(getVehicle() instanceof class_1316 mount)) return;
        if (jumping) {
            if (jumpTicks > 0 || mount.method_45327() == 0) jumpTicks++;
        } else if (jumpTicks > 0) {
            int power = jumpBar();
            jumpTicks = 0;
            if (mount.method_6153()) {
                mount.method_6154(power);
                method_37908().game.onServer(getVehicle(), vehicle -> ((class_1316) vehicle).method_6155(power));
            }
        }
    }

    @Override
    protected void method_6007() {
        if (getVehicle() == null) super.method_6007();
    }
}
