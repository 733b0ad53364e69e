/*
 * Stand-in for the game's player (1.20.1 intermediary name). The client's own player holds the
 * jump key: riding a jumping mount, holding it fills the jump bar and releasing it makes the jump.
 */
package net.minecraft;

public class class_1657 extends class_1309 {
    private final boolean local;
    private boolean jumping;
    private int jumpTicks;

    public class_1657(class_1937 level, boolean local) {
        super(level);
        this.local = local;
    }

    public boolean isLocalPlayer() {
        return local;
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
                level().game.onServer(getVehicle(), vehicle -> ((class_1316) vehicle).method_6155(power));
            }
        }
    }
}
