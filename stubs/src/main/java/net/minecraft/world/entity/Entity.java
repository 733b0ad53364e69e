/*
 * Stand-in for the game's entity under its Mojang name: one object with the intermediary
 * class_1297 above it, adding the Mojang-named members the mods call (custom names, level, UUID).
 */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.BlockUtil;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Entity extends class_1297 {
    public double xo, yo, zo, xOld, yOld, zOld;
    public float yRotO, xRotO;
    public boolean noPhysics;
    public double fallDistance;
    private boolean noGravity, invisible, onFire, sprinting, swimming;
    private Pose pose = Pose.STANDING;
    private final SynchedEntityData entityData = new SynchedEntityData();
    private Component customName;
    private boolean customNameVisible;
    private boolean shiftKeyDown;
    private Portal portal;
    private BlockPos portalEntrance;
    private boolean insidePortal;
    private int portalTime;
    private int portalCooldown;

    protected Entity(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public Level level() {
        return (Level) method_37908();
    }

    public UUID getUUID() {
        return method_5667();
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public double distanceToSqr(Entity other) {
        return method_5858(other);
    }

    public double getX() { return method_23317(); }
    public double getY() { return method_23318(); }
    public double getZ() { return method_23321(); }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public int getId() {
        return method_5628();
    }

    public Vec3 position() {
        return new Vec3(getX(), getY(), getZ());
    }

    public float getYRot() { return method_36454(); }
    public float getXRot() { return method_36455(); }
    public void setXRot(float pitch) { method_36457(pitch); }

    public void setOldPosAndRot() {
        xo = xOld = getX();
        yo = yOld = getY();
        zo = zOld = getZ();
        yRotO = getYRot();
        xRotO = getXRot();
    }

    public float getEyeHeight() {
        return eyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getY() + getEyeHeight(), getZ());
    }

    public Vec3 getEyePosition(float partialTick) {
        // Ignores partialTick, where the game interpolates between the previous and current
        // position.
        return getEyePosition();
    }

    public Vec3 getDeltaMovement() {
        return new Vec3(method_18798().field_1352, method_18798().field_1351, method_18798().field_1350);
    }

    public void setDeltaMovement(Vec3 motion) {
        method_18800(motion.x, motion.y, motion.z);
    }

    public void setDeltaMovement(double x, double y, double z) {
        method_18800(x, y, z);
    }

    public boolean isPassenger() {
        return getVehicle() != null;
    }

    public boolean onGround() {
        return method_24828();
    }

    @Override
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    /**
     * Reads only the flag, while the game also counts remaining fire ticks and fire immunity.
     */
    public boolean isOnFire() { return onFire; }
    public void setSharedFlagOnFire(boolean onFire) { this.onFire = onFire; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isSwimming() { return swimming; }
    public void setSwimming(boolean swimming) { this.swimming = swimming; }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    /** Another entity pushes into this one: it moves a little apart. */
    public void push(Entity other) {
        // Only this entity moves, on all three axes, while the game pushes both entities apart
        // horizontally.
        if (isPushable()) doPush(other);
    }

    protected void doPush(Entity other) {
        Vec3 away = position().subtract(other.position()).normalize().scale(0.05);
        setDeltaMovement(getDeltaMovement().add(away));
    }

    public boolean isPushable() { return false; }
    /**
     * Always true here, while the game's base entity is not pickable.
     */
    public boolean isPickable() { return true; }

    public boolean canCollideWith(Entity other) {
        // Always true here, while the game also asks the other entity and excludes passengers of
        // the same vehicle.
        return true;
    }

    /** The mouse turned the view: yaw and pitch change by 0.15 degrees a unit, pitch within ±90. */
    public void turn(double yaw, double pitch) {
        // Unlike the game, this does not move the old rotations xRotO and yRotO along, and it does
        // not notify a vehicle.
        setYRot(getYRot() + (float) yaw * 0.15F);
        setXRot(Math.max(-90.0F, Math.min(90.0F, getXRot() + (float) pitch * 0.15F)));
    }

    /** Without physics an entity goes where its motion says, through blocks. */
    @Override
    protected void move() {
        if (!noPhysics) {
            super.move();
            return;
        }
        setPos(getX() + method_18798().field_1352, getY() + method_18798().field_1351, getZ() + method_18798().field_1350);
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
    }

    public EntityDimensions getDimensions(Pose pose) {
        return new EntityDimensions(method_17681(), method_17682());
    }

    public boolean canUsePortal(boolean allowPassengers) {
        return (allowPassengers || getVehicle() == null) && method_5805();
    }

    /** Called by a portal block each tick the entity is inside it. */
    public void setAsInsidePortal(Portal portal, BlockPos pos) {
        if (portalCooldown > 0) {
            portalCooldown = 20;
            return;
        }
        this.portal = portal;
        this.portalEntrance = pos.immutable();
        this.insidePortal = true;
    }

    public void placePortalTicket(BlockPos pos) {
        if (level() instanceof ServerLevel server) server.portalTickets.add(pos);
    }

    /** Where the entity stands within the portal rectangle: across (0..1), up (0..1), and out of its plane. */
    public Vec3 getRelativePortalPosition(Direction.Axis axis, BlockUtil.FoundRectangle portal) {
        EntityDimensions size = getDimensions(getPose());
        BlockPos corner = portal.minCorner;
        double across = portal.axis1Size - size.width();
        double up = portal.axis2Size - size.height();
        double along = axis.choose(getX(), getY(), getZ()) - (axis.choose(corner.getX(), corner.getY(), corner.getZ()) + size.width() / 2.0);
        Direction.Axis other = axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
        return new Vec3(across > 0 ? Math.max(0, Math.min(1, along / across)) : 0.5,
                up > 0 ? Math.max(0, Math.min(1, (getY() - corner.getY()) / up)) : 0.0,
                other.choose(getX(), getY(), getZ()) - (other.choose(corner.getX(), corner.getY(), corner.getZ()) + 0.5));
    }

    /** Moves the entity as the transition says, into its new level if that differs. */
    public Entity teleport(TeleportTransition transition) {
        ServerLevel to = transition.newLevel();
        float yaw = transition.relatives().contains(Relative.Y_ROT) ? method_36454() + transition.yRot() : transition.yRot();
        if (transition.relatives().contains(Relative.DELTA_X)) method_18800(method_18798().field_1352, method_18798().field_1351, method_18798().field_1350);
        else method_18800(transition.deltaMovement().x(), transition.deltaMovement().y(), transition.deltaMovement().z());
        // The same object changes level, while the game copies an entity that is not a player into
        // the new level and returns the copy.
        if (to != level()) {
            level().entities().remove(this);
            setLevel(to);
            to.addEntity(this);
            to.game.changedDimension(this);
        }
        method_5808(transition.position().x(), transition.position().y(), transition.position().z(), yaw, method_36455());
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_238 box = method_5829();
        for (int x = (int) Math.floor(box.field_1323); x <= (int) Math.floor(box.field_1320); x++) {
            for (int y = (int) Math.floor(box.field_1322); y <= (int) Math.floor(box.field_1325); y++) {
                for (int z = (int) Math.floor(box.field_1321); z <= (int) Math.floor(box.field_1324); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level().getBlockState(pos);
                    if (!state.isAir()) state.entityInside(level(), pos, this, InsideBlockEffectApplier.NOOP);
                }
            }
        }
        if (portalCooldown > 0) portalCooldown--;
        if (portal == null) return;
        if (!insidePortal) {
            portal = null;
            portalTime = 0;
            return;
        }
        insidePortal = false;
        if (level() instanceof ServerLevel server && portalTime++ >= portal.getPortalTransitionTime(server, this)) {
            TeleportTransition transition = portal.getPortalDestination(server, this, portalEntrance);
            portal = null;
            portalTime = 0;
            portalCooldown = 20;
            if (transition != null) teleport(transition);
        }
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(method_23317(), method_23318(), method_23321());
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    /** What a player's use on this entity does, after the loaders' hooks. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, method_23317(), method_23318() + 0.25, method_23321(), stack);
        level.method_8649(item);
        return item;
    }
}
