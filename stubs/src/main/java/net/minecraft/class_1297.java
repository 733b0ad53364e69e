/* Stand-in for the game's entity (1.20.1 intermediary name): position, motion, rotation, riding. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1297 {
    private static int nextId = 1;

    private final class_1937 level;
    private int id = nextId++;
    private double x, y, z;
    private float yRot;
    private class_243 motion = class_243.field_1353;
    private boolean onGround;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    /** hasImpulse: motion was changed and must be sent to the other side. */
    public boolean field_6007;

    public class_1297(class_1937 level) {
        this.level = level;
    }

    public class_1937 level() {
        return level;
    }

    public int method_5628() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void method_5773() {
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }

    /** Moves by the current motion. */
    protected void move() {
        setPos(x + motion.field_1352, y + motion.field_1351, z + motion.field_1350);
        onGround = false;
    }

    public boolean method_5799() {
        return "minecraft:water".equals(level.getBlock((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
    }

    public boolean method_24828() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /** The local player steers what it rides; everything else is simulated by the server. */
    public boolean method_5787() {
        class_1297 driver = passengers.isEmpty() ? null : passengers.get(0);
        return driver instanceof class_1657 player ? player.isLocalPlayer() : !level.field_9236;
    }

    public class_243 method_18798() {
        return motion;
    }

    public void method_18799(class_243 motion) {
        this.motion = motion;
    }

    public void method_18800(double x, double y, double z) {
        this.motion = new class_243(x, y, z);
    }

    public float method_36454() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void startRiding(class_1297 vehicle) {
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public class_1297 getVehicle() {
        return vehicle;
    }

    public List<class_1297> getPassengers() {
        return passengers;
    }
}
