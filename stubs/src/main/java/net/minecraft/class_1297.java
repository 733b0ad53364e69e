/*
 * Stand-in for the game's entity (1.20.1 intermediary name): type, level, position, motion,
 * rotation, riding, removal, sounds and saved data.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;

    private final class_1299<?> type;
    private class_1937 level;
    private int id = nextId++;
    /** random */
    protected final class_5819 field_5974;
    private UUID uuid;
    private double x, y, z;
    private float yaw, pitch;
    /** prevYaw, prevPitch */
    public float field_5982, field_6004;
    private class_243 motion = class_243.field_1353;
    private boolean onGround;
    private boolean removed;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    /** hasImpulse: motion was changed and must be sent to the other side. */
    public boolean field_6007;
    public int age;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
        this.field_5974 = new class_5819(level.field_9229.method_43048(Integer.MAX_VALUE));
        this.uuid = new UUID(field_5974.method_43048(Integer.MAX_VALUE), field_5974.method_43048(Integer.MAX_VALUE));
        method_5693();
    }

    /** initDataTracker */
    protected void method_5693() {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return level;
    }

    /** Moves the entity into another level, as a dimension change does. */
    public void setLevel(class_1937 level) {
        this.level = level;
    }

    public int method_5628() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_5819 method_6051() {
        return field_5974;
    }

    public void method_5773() {
        field_5982 = yaw;
        field_6004 = pitch;
        age++;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.of(x, y, z);
    }

    public float method_17681() {
        return type.width();
    }

    public float method_17682() {
        return type.height();
    }

    protected float eyeHeight() {
        return method_17682() * 0.85F;
    }

    public double method_23320() {
        return y + eyeHeight();
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public class_238 method_5829() {
        double w = method_17681() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Moves by the current motion, landing on the first solid block below. */
    protected void move() {
        // Checks only one block below the destination and no walls, unlike the game, which
        // collides the whole bounding box with blocks on every axis.
        double ny = y + motion.field_1351;
        boolean landed = false;
        if (motion.field_1351 <= 0) {
            int below = (int) Math.floor(ny - 1.0E-7);
            if (level.method_8320(new class_2338((int) Math.floor(x + motion.field_1352), below, (int) Math.floor(z + motion.field_1350))).solid()) {
                ny = below + 1;
                landed = true;
                motion = new class_243(motion.field_1352, 0, motion.field_1350);
            }
        }
        setPos(x + motion.field_1352, ny, z + motion.field_1350);
        onGround = landed;
    }

    public boolean method_5799() {
        // Only the block id at the feet is compared here, where the game tests the fluid state
        // against the box.
        return level.method_8320(method_24515()).id().equals("minecraft:water");
    }

    public boolean method_5771() {
        return level.method_8320(method_24515()).id().equals("minecraft:lava");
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

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }

    public void setYRot(float yaw) {
        method_36456(yaw);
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

    public boolean method_5765() {
        return vehicle != null;
    }

    public List<class_1297> getPassengers() {
        return passengers;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
        stopRiding();
    }

    /** Whether gravity is off for this entity. */
    public boolean isNoGravity() {
        // Always false here, unlike the game, which reads a flag that can be set and saved.
        return false;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_8109 method_48923() {
        return level.damageSources();
    }

    /** interact: what a player's use on this entity does. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** handleStatus: a status byte the server sent for this entity. */
    public void method_5711(byte status) {
    }

    public class_3419 method_5634() {
        return class_3419.field_15254;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        level.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
    }

    /** dropStack: an item entity at this entity's place. */
    public class_1542 method_5775(class_1799 stack) {
        // Spawns even for an empty stack or on the client, where the game returns null.
        class_1542 item = new class_1542(level, x, y + 0.25, z, stack);
        level.method_8649(item);
        return item;
    }

    /** writeNbt: the entity's id, place, motion and its own data. */
    public class_2487 method_5647(class_2487 tag) {
        // Keys X, Y, Z, Yaw and Pitch are used here, with no motion, where the game stores Pos,
        // Motion and Rotation lists.
        tag.method_10582("id", String.valueOf(class_7923.field_41177.method_10221(type)));
        tag.method_10549("X", x);
        tag.method_10549("Y", y);
        tag.method_10549("Z", z);
        tag.method_10548("Yaw", yaw);
        tag.method_10548("Pitch", pitch);
        tag.method_25927("UUID", uuid);
        method_5652(tag);
        return tag;
    }

    /** readNbt */
    public void method_5651(class_2487 tag) {
        method_5808(tag.method_10574("X"), tag.method_10574("Y"), tag.method_10574("Z"), tag.method_10583("Yaw"), tag.method_10583("Pitch"));
        if (tag.method_25928("UUID")) uuid = tag.method_25926("UUID");
        method_5749(tag);
    }

    protected void method_5652(class_2487 tag) {
    }

    protected void method_5749(class_2487 tag) {
    }
}
