/*
 * Drives a tameable pet that moves only in slime-style hops and fires bolts at hostile mobs. Goals
 * never move the entity directly: each tick they hand PetSlimeMoveControl a yaw and a one-tick
 * speed request, and the control turns that into ground hops. Shooting is coordinated through
 * state held on the entity: the shoot goal mirrors its windup count into shootWindupTicks, which
 * makes wantsToJump and wantsToMoveHorizontally return false, then after firing sets shootCooldown
 * and lastShotTargetId. The server tick counts the cooldown down and clears the remembered target
 * at zero, while shouldSkipAsTarget lets every targeting path honour both values.
 */
package org.teltelio.net.shulkerpet.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1335;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1386;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1403;
import net.minecraft.class_1406;
import net.minecraft.class_1429;
import net.minecraft.class_1569;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1924;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;
import org.teltelio.net.shulkerpet.registry.ModRegistry;

/**
 * Tameable shulker pet that hops like a slime and fires homing bullets at hostile targets.
 * After a shot, the pet waits out a cooldown during which the last shot target is skipped.
 */
public class ShulkerPetEntity extends class_1321 {

    /**
     * Replaces field_6207 with the hop-based control; every goal below steers only when
     * method_5962() yields a PetSlimeMoveControl, so without this assignment none of them would
     * move the pet.
     */
    public ShulkerPetEntity(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
        field_6207 = new PetSlimeMoveControl(this);
    }

    /**
     * field_23719 is read back in PetSlimeMoveControl as a multiplier on the wanted speed, so a
     * follow request of 1.6 becomes 1.6 × 0.3 = 0.48.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 12.0D)
                .method_26868(class_5134.field_23719, 0.3D)
                .method_26868(class_5134.field_23717, 32.0D);
    }

    /**
     * Custom goals declare their flags through method_6265, and those sets decide which goals can
     * run together: PetShootBulletGoal holds only field_18406, so it can run alongside
     * PetFleeNearbyEnemyGoal (field_18405 only), while PetFollowOwnerGoal and PetTemptGoal claim
     * both flags.
     */
    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(2, new class_1386(this));
        field_6201.method_6277(3, new PetFleeNearbyEnemyGoal(this)); // Don't stand on top of enemies
        field_6201.method_6277(4, new PetShootBulletGoal(this));
        field_6201.method_6277(5, new PetFollowOwnerGoal(this));
        field_6201.method_6277(6, new PetTemptGoal(this));
        field_6201.method_6277(7, new PetRandomDirectionGoal(this));
        field_6201.method_6277(8, new PetKeepOnJumpingGoal(this));
        field_6201.method_6277(9, new class_1361(this, class_1657.class, 8.0F));
        field_6201.method_6277(10, new class_1376(this));
        field_6185.method_6277(1, new class_1403(this));
        field_6185.method_6277(2, new class_1406(this));
        field_6185.method_6277(3, new class_1399(this));
        field_6185.method_6277(4, new PetNearestMonsterGoal(this));
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // OwnerUUID is written only when an owner exists; PetSitting and PetTame are always
        // written and are read back in method_5749.
        if (this.method_6139() != null) nbt.method_25927("OwnerUUID", this.method_6139());
        nbt.method_10556("PetSitting", this.method_24345());
        nbt.method_10556("PetTame", this.method_6181());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // OwnerUUID is checked first and the Owner key is used only when it is absent; finding
        // either one marks the pet tame.
        if (nbt.method_25928("OwnerUUID")) {
            this.method_6174(nbt.method_25926("OwnerUUID"));
            this.method_6173(true);
            this.method_5971();
        } else if (nbt.method_25928("Owner")) {
            this.method_6174(nbt.method_25926("Owner"));
            this.method_6173(true);
            this.method_5971();
        }
        // Read after the owner keys, so a stored PetTame of false un-tames the pet even when an
        // owner UUID was loaded.
        if (nbt.method_10545("PetTame")) {
            this.method_6173(nbt.method_10577("PetTame"));
        }
        if (nbt.method_10545("PetSitting")) {
            this.method_24346(nbt.method_10577("PetSitting"));
        }
        if (this.method_6181()) {
            this.method_5971();
        }
    }

    @Override
    public void method_6170(class_1657 player) {
        // Reached from method_5992 on a successful 1-in-7 roll; stores the player's method_5667()
        // as the owner and sets the tame flag.
        super.method_6170(player);
        this.method_6174(player.method_5667());
        this.method_6173(true);
        this.method_5971();
        // A newly tamed pet starts out standing so it follows the owner.
        this.method_24346(false);
    }

    @Override
    public void method_6173(boolean tamed) {
        super.method_6173(tamed);
        // Every path that sets the tame flag to true, whether loading, taming or a direct call,
        // runs method_5971 through this override.
        if (tamed) {
            this.method_5971();
        }
    }

    @Nullable
    @Override
    public class_1309 method_35057() {
        // With no stored owner UUID this returns null without asking super; when super finds
        // nothing, the world is searched by UUID, and null comes back only when neither lookup
        // matches.
        UUID uuid = this.method_6139();
        if (uuid == null) return null;
        class_1309 direct = super.method_35057();
        if (direct != null) return direct;
        return this.method_37908().method_18470(uuid);
    }

    // ── Squish / particles ───────────────────────────────────────────────

    public float targetSquish;
    /**
     * squish eases halfway toward targetSquish each tick while targetSquish itself decays by 0.6
     * per tick, so a landing value of -0.5 gives squish -0.25, then about -0.27, before both fade
     * toward zero.
     */
    public float squish;
    public float oSquish;
    /**
     * Ground state from the previous tick, compared with the current one to detect the landing and
     * take-off edges.
     */
    private boolean wasOnGround;
    /**
     * Ticks left before the next shot; PetShootBulletGoal sets it to 60 and method_5773 counts it
     * down.
     */
    private int shootCooldown;
    /**
     * Mirrors the shoot goal's windup count; any value above zero stops hopping and horizontal
     * movement.
     */
    private int shootWindupTicks;
    /**
     * Remembered only for as long as shootCooldown is above zero; shouldSkipAsTarget ignores it
     * once the cooldown has run out.
     */
    @Nullable
    private UUID lastShotTargetId;

    @Override
    public void method_5773() {
        this.squish += (this.targetSquish - this.squish) * 0.5F;
        this.oSquish = this.squish;
        super.method_5773();

        // Landing edge: spawns size × 8 particles, which is 8 at size 1, on a ring whose radius is
        // size × 0.5 × distance, so between 0.25 and 0.5 blocks from the centre.
        if (this.method_24828() && !this.wasOnGround) {
            int size = this.getPetSize();
            for (int i = 0; i < size * 8; ++i) {
                float angle = this.field_5974.method_43057() * ((float) Math.PI * 2F);
                float distance = this.field_5974.method_43057() * 0.5F + 0.5F;
                float dx = class_3532.method_15374(angle) * size * 0.5F * distance;
                float dz = class_3532.method_15362(angle) * size * 0.5F * distance;
                this.method_37908().method_8406(
                        this.getParticleType(),
                        this.method_23317() + dx,
                        this.method_23318(),
                        this.method_23321() + dz,
                        0.0, 0.0, 0.0);
            }

            // Pitch is ((r1 - r2) × 0.2 + 1) / 0.8 for two random floats, which ranges from 0.8 /
            // 0.8 = 1.0 up to 1.2 / 0.8 = 1.5; the volume is method_6107(), which is 0.4 at size
            // 1.
            this.method_5783(this.getSquishSound(), this.method_6107(), ((this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.2F + 1.0F) / 0.8F);
            this.targetSquish = -0.5F;
        } else if (!this.method_24828() && this.wasOnGround) {
            this.targetSquish = 1.0F;
        }

        // Updated only after both edge checks, so each landing or take-off is seen on exactly one
        // tick.
        this.wasOnGround = this.method_24828();
        this.decreaseSquish();

        // The cooldown counts down only when field_9236 is false, the same condition under which
        // fireFromFace spawns a bolt.
        if (!this.method_37908().field_9236 && this.shootCooldown > 0) {
            --this.shootCooldown;
            // On the tick the cooldown reaches zero the last-shot target becomes selectable again,
            // 60 ticks after the shot.
            if (this.shootCooldown == 0) {
                this.lastShotTargetId = null;
            }
        }
    }

    public boolean isOnShootCooldown() {
        return this.shootCooldown > 0;
    }

    public boolean shouldSkipAsTarget(class_1309 target) {
        // Targets carrying effect field_5902 are always skipped, the same test as
        // isAlreadyAirborneTarget; this method is used by method_6178, by the monster target
        // goal's predicate and by the shoot goal.
        if (target.method_6059(class_1294.field_5902)) return true;
        return this.isOnShootCooldown()
                && this.lastShotTargetId != null
                && this.lastShotTargetId.equals(target.method_5667());
    }

    public void markTargetShot(class_1309 target) {
        this.lastShotTargetId = target.method_5667();
    }

    public boolean isPreparingShot() {
        return this.shootWindupTicks > 0;
    }

    public void setShootWindupTicks(int ticks) {
        this.shootWindupTicks = ticks;
    }

    protected void decreaseSquish() {
        // Decays the squish target each tick: 1.0 after take-off becomes 0.6, then 0.36, and so
        // on.
        this.targetSquish *= 0.6F;
    }

    protected class_2394 getParticleType() {
        return ModRegistry.SHULKER_PET_PARTICLE;
    }

    // ── Pet-specific overrides ───────────────────────────────────────────

    public int getPetSize() {
        return 1;
    }

    protected int getJumpDelay() {
        // A wandering hop delay of 10 to 29 ticks, against 2 to 4 ticks from getFollowJumpDelay,
        // which the move control uses when its aggressive flag is set.
        return this.field_5974.method_43048(20) + 10;
    }

    protected int getFollowJumpDelay() {
        return this.field_5974.method_43048(3) + 2;
    }

    protected boolean doPlayJumpSound() {
        // Always true here, since getPetSize returns 1.
        return this.getPetSize() > 0;
    }

    protected class_3414 getJumpSound() {
        return class_3417.field_14694;
    }

    protected class_3414 getSquishSound() {
        return class_3417.field_15148;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14620;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14849;
    }

    @Override
    protected float method_6107() {
        return 0.4F * this.getPetSize();
    }

    public float getJumpSoundPitch() {
        float base = 1.4F;
        // (r1 - r2) lies in (-1, 1), so the pitch falls between 0.8 × 1.4 = 1.12 and 1.2 × 1.4 =
        // 1.68.
        return ((this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.2F + 1.0F) * base;
    }

    @Override
    protected void method_6043() {
        // Replaces only the vertical component with method_6106(), so a hop keeps whatever
        // horizontal speed the move control has already applied.
        class_243 velocity = this.method_18798();
        this.method_18800(velocity.field_1352, this.method_6106(), velocity.field_1350);
        this.field_6007 = true;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        // no-op
    }

    // ── Interaction ──────────────────────────────────────────────────────

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Two branches: the item checked in method_6481 tries to tame an untamed pet, and
        // otherwise the owner's use toggles sitting; any other interaction falls through to super.
        class_1799 itemStack = player.method_5998(hand);

        if (itemStack.method_31574(class_1802.field_8233) && !this.method_6181()) {
            // Unless the player's method_31549().field_7477 is set, one item is used up on every
            // attempt, whether or not the roll succeeds.
            if (!player.method_31549().field_7477) {
                itemStack.method_7934(1);
            }

            if (!this.method_37908().field_9236) {
                // nextInt(7) == 0 gives a 1-in-7 chance; success also stops navigation, clears the
                // attack target and broadcasts status byte 7, while failure broadcasts byte 6.
                if (this.field_5974.method_43048(7) == 0) {
                    this.method_6170(player);
                    this.field_6189.method_6340();
                    this.method_5980(null);
                    this.method_37908().method_8421(this, (byte) 7);
                } else {
                    this.method_37908().method_8421(this, (byte) 6);
                }
            }

            // Both sides return method_29236 with the world's field_9236 flag, even though only
            // the server rolls.
            return class_1269.method_29236(this.method_37908().field_9236);
        }

        if (this.method_6181() && this.method_6171(player)) {
            if (!this.method_37908().field_9236) {
                // Flips the sitting state and mirrors it into method_6179, then stops navigation
                // and clears the target.
                this.method_24346(!this.method_24345());
                this.method_6179(this.method_24345());
                this.field_6282 = false;
                this.field_6189.method_6340();
                this.method_5980(null);
                // Replaces any pending hop request with speed 0 so a request queued before this
                // interaction does not carry the pet onward.
                if (this.method_5962() instanceof PetSlimeMoveControl slimeControl) {
                    slimeControl.setWantedMovement(0.0D);
                }
            }
            return class_1269.method_29236(this.method_37908().field_9236);
        }

        return super.method_5992(player, hand);
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        // This item is the only one accepted here, and it is also the one the taming branch of
        // method_5992 consumes.
        return stack.method_31574(class_1802.field_8233);
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        return null;
    }

    @Override
    public boolean method_6474(class_1429 other) {
        return false; // not breedable
    }

    @Override
    public boolean method_5974(double distanceToClosestPlayer) {
        // A tamed pet always answers false; an untamed one defers to super.
        return !this.method_6181() && super.method_5974(distanceToClosestPlayer);
    }

    @Override
    public boolean method_6178(class_1309 target, class_1309 owner) {
        // Applies the same skip rules as the target goals before super gets to decide.
        if (this.shouldSkipAsTarget(target)) {
            return false;
        }
        return super.method_6178(target, owner);
    }

    public boolean wantsToJump() {
        // Ignores the sitting state, so a sitting pet keeps hopping in place: PetKeepOnJumpingGoal
        // still runs, but requests speed 0.
        return !this.method_5765() && !this.isPreparingShot();
    }

    public boolean wantsToMoveHorizontally() {
        // Horizontal movement is blocked while sitting, while method_6172 is true, or during a
        // shot windup.
        return !this.method_24345() && !this.method_6172() && !this.isPreparingShot();
    }

    public static boolean isAlreadyAirborneTarget(class_1309 entity) {
        // The same effect check that opens shouldSkipAsTarget.
        return entity.method_6059(class_1294.field_5902);
    }

    public class_1924 method_48926() {
        return super.method_37908();
    }

    // ── PetSlimeMoveControl ──────────────────────────────────────────────

    public static class PetSlimeMoveControl extends class_1335 {
        /**
         * Target yaw in degrees, set by the goals through setDirection.
         */
        private float yRot;
        /**
         * Counts down on grounded ticks; it starts at 0, so the first grounded tick with a pending
         * request hops at once.
         */
        private int jumpDelay;
        private final ShulkerPetEntity pet;
        /**
         * Chooses the 2 to 4 tick follow delay over the 10 to 29 tick wandering delay; follow and
         * tempt pass true, while random wandering passes false.
         */
        private boolean isAggressive;

        public PetSlimeMoveControl(ShulkerPetEntity pet) {
            super(pet);
            this.pet = pet;
            this.yRot = 180.0F * pet.method_36454() / (float) Math.PI;
        }

        public void setDirection(float yRotIn, boolean aggressive) {
            this.yRot = yRotIn;
            this.isAggressive = aggressive;
        }

        /**
         * The request lasts one tick, because method_6240 resets field_6374 to field_6377, so
         * goals must call this every tick to keep the pet moving.
         */
        public void setWantedMovement(double speed) {
            this.field_6372 = speed;
            this.field_6374 = class_1335.class_1336.field_6378;
        }

        @Override
        public void method_6240() {
            // Turns the body toward yRot by at most 90 degrees per tick and copies the result into
            // field_6241 and field_6283, so head and body stay aligned with it.
            this.field_6371.method_36456(this.method_6238(this.field_6371.method_36454(), this.yRot, 90.0F));
            this.field_6371.field_6241 = this.field_6371.method_36454();
            this.field_6371.field_6283 = this.field_6371.method_36454();

            // No request arrived this tick, so forward input is zeroed through method_5930(0.0F).
            if (this.field_6374 != class_1335.class_1336.field_6378) {
                this.field_6371.method_5930(0.0F);
                return;
            }

            // Consumes the request; it has to be renewed before the next tick.
            this.field_6374 = class_1335.class_1336.field_6377;

            // During a shot windup all movement input is cleared and no hop is counted, which
            // keeps the pet still while it aims.
            if (!pet.wantsToJump()) {
                this.field_6371.method_6125(0.0F);
                pet.field_6212 = 0.0F;
                pet.field_6250 = 0.0F;
                return;
            }

            boolean canMove = pet.wantsToMoveHorizontally();
            // Requested speed times attribute field_23719, so following at 1.6 gives 0.48, while
            // sitting or winding up gives 0.
            float moveSpeed = canMove ? (float)(this.field_6372 * this.field_6371.method_26825(class_5134.field_23719)) : 0.0F;

            if (this.field_6371.method_24828()) {
                this.field_6371.method_6125(moveSpeed);
                --this.jumpDelay;
                // When the delay expires it is reloaded before the hop triggers, so the following
                // pet hops every 2 to 4 grounded ticks.
                if (this.jumpDelay <= 0) {
                    this.jumpDelay = isAggressive
                        ? pet.getFollowJumpDelay()
                        : pet.getJumpDelay();
                    pet.method_5993().method_6233();
                    // The hop still fires when horizontal movement is blocked, but zeroing x and z
                    // keeps it going straight up.
                    if (!canMove) {
                        class_243 velocity = pet.method_18798();
                        pet.method_18800(0.0D, velocity.field_1351, 0.0D);
                        pet.field_6212 = 0.0F;
                        pet.field_6250 = 0.0F;
                        this.field_6371.method_6125(0.0F);
                    }
                    if (pet.doPlayJumpSound()) {
                        pet.method_5783(pet.getJumpSound(), pet.method_6107(), pet.getJumpSoundPitch());
                    }
                } else {
                    // Between hops the grounded pet is held still, so ground movement happens only
                    // through hops.
                    pet.field_6212 = 0.0F;
                    pet.field_6250 = 0.0F;
                    this.field_6371.method_6125(0.0F);
                }
            } else {
                // Speed is kept while airborne so a hop carries forward; when movement is blocked,
                // x and z velocity are cleared on every airborne tick.
                this.field_6371.method_6125(moveSpeed);
                if (!canMove) {
                    class_243 velocity = pet.method_18798();
                    pet.method_18800(0.0D, velocity.field_1351, 0.0D);
                }
            }
        }
    }

    // ── Goals ────────────────────────────────────────────────────────────

    static class PetKeepOnJumpingGoal extends class_1352 {
        private final ShulkerPetEntity pet;

        /**
         * The lowest-priority movement driver: it renews a 1.0 or 0.0 request every tick, and any
         * higher-priority goal that claims field_18405, such as following or fleeing, takes over
         * from it.
         */
        PetKeepOnJumpingGoal(ShulkerPetEntity pet) {
            this.pet = pet;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18407, class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            return pet.wantsToJump();
        }

        @Override
        public void method_6268() {
            if (pet.method_5962() instanceof PetSlimeMoveControl slimeControl) {
                slimeControl.setWantedMovement(pet.wantsToMoveHorizontally() ? 1.0D : 0.0D);
            }
        }
    }

    static class PetRandomDirectionGoal extends class_1352 {
        private final ShulkerPetEntity pet;
        private float chosenDegrees;
        private int nextRandomizeTime;

        PetRandomDirectionGoal(ShulkerPetEntity pet) {
            this.pet = pet;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Runs only for untamed pets with no target that can move and are on the ground or in
            // method_5799 or method_5771; it sets only the direction, while PetKeepOnJumpingGoal
            // supplies the speed.
            return !pet.method_6181()
                && pet.wantsToMoveHorizontally()
                && pet.method_5968() == null
                && (pet.method_24828() || pet.method_5799() || pet.method_5771())
                && pet.method_5962() instanceof PetSlimeMoveControl;
        }

        @Override
        public void method_6268() {
            // nextRandomizeTime starts at 0, so the first tick picks a heading; after that a new
            // heading of 0 to 359 degrees is drawn every method_38847(40 to 99) ticks.
            if (--nextRandomizeTime <= 0) {
                nextRandomizeTime = method_38847(40 + pet.method_6051().method_43048(60));
                chosenDegrees = pet.method_6051().method_43048(360);
            }

            if (pet.method_5962() instanceof PetSlimeMoveControl slimeControl) {
                slimeControl.setDirection(chosenDegrees, false);
            }
        }
    }

    static class PetFollowOwnerGoal extends class_1352 {
        private final ShulkerPetEntity pet;
        /**
         * Cached in method_6264 and compared by UUID in method_6266, so a change of owner ends the
         * goal.
         */
        private class_1309 owner;
        private int timeToRecalcPath;

        PetFollowOwnerGoal(ShulkerPetEntity pet) {
            this.pet = pet;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // There is no distance check, so the goal runs whenever an owner exists, is not
            // method_7325 and the pet can move; fleeing (field_18405) and shooting (field_18406)
            // pre-empt it.
            class_1309 owner = pet.method_35057();
            if (owner == null) return false;
            if (owner.method_7325()) return false;
            if (!pet.wantsToMoveHorizontally()) return false;
            this.owner = owner;
            return true;
        }

        @Override
        public boolean method_6266() {
            if (this.owner == null) return false;
            if (this.owner.method_7325()) return false;
            if (!pet.wantsToMoveHorizontally()) return false;
            if (pet.method_6139() == null) return false;
            return pet.method_6139().equals(this.owner.method_5667());
        }

        @Override
        public void method_6269() {
            this.timeToRecalcPath = 0;
        }

        @Override
        public void method_6270() {
            this.owner = null;
        }

        @Override
        public void method_6268() {
            if (this.owner == null) return;
            pet.method_5988().method_6226(this.owner, 10.0F, pet.method_5978());

            // The heading and speed are recomputed every 5 ticks; method_5858 is compared against
            // squared thresholds, so 2.25 means 1.5 blocks and 144 means 12 blocks.
            if (--this.timeToRecalcPath <= 0) {
                this.timeToRecalcPath = 5;
                double dx = this.owner.method_23317() - pet.method_23317();
                double dz = this.owner.method_23321() - pet.method_23321();
                // The method_15349 result is converted from radians to degrees and 90 is
                // subtracted to get the yaw passed to setDirection.
                float yaw = (float)(class_3532.method_15349(dz, dx) * (180.0D / Math.PI)) - 90.0F;
                double dist = pet.method_5858(this.owner);

                if (pet.method_5962() instanceof PetSlimeMoveControl slimeControl) {
                    slimeControl.setDirection(yaw, true);
                    // Example: with the owner 3 blocks away, dist is 9, which is not below 2.25,
                    // so the request is 1.6, or 0.48 after the attribute.
                    slimeControl.setWantedMovement(dist < 2.25 ? 1.0D : 1.6D);
                }

                if (dist > 144.0D) {
                    this.teleportToOwner();
                }
            } else if (pet.method_5962() instanceof PetSlimeMoveControl slimeControl) {
                // The move control consumes each request, and this goal holds the move flag, so
                // the request is renewed at the same speed on the ticks in between.
                slimeControl.setWantedMovement(slimeControl.method_6242());
            }
        }

        private void teleportToOwner() {
            // Up to 10 random spots within 3 blocks of the owner on x and z and 1 block on y,
            // centred in the block; it stops at the first spot where method_6082 succeeds, and if
            // all 10 fail the pet stays where it is.
            for (int i = 0; i < 10; ++i) {
                int x = class_3532.method_15357(this.owner.method_23317()) + pet.method_6051().method_43048(7) - 3;
                int y = class_3532.method_15357(this.owner.method_23318()) + pet.method_6051().method_43048(3) - 1;
                int z = class_3532.method_15357(this.owner.method_23321()) + pet.method_6051().method_43048(7) - 3;
                if (pet.method_6082(x + 0.5D, y, z + 0.5D, false)) {
                    return;
                }
            }
        }
    }

    static class PetTemptGoal extends class_1352 {
        private final ShulkerPetEntity pet;
        private class_1657 player;
        /**
         * A pause set by method_6270 and counted down only inside method_6264, so re-tempting
         * waits at least method_38847(40) checks.
         */
        private int calmDown;

        PetTemptGoal(ShulkerPetEntity pet) {
            this.pet = pet;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Only untamed, standing pets are tempted, by the nearest player within 8 blocks
            // holding the item in either hand.
            if (this.calmDown > 0) {
                --this.calmDown;
                return false;
            }
            if (pet.method_6181()) return false;
            if (pet.method_24345()) return false;

            this.player = pet.method_37908().method_18460(pet, 8.0D);
            if (this.player == null) return false;
            return this.player.method_6047().method_31574(class_1802.field_8233)
                || this.player.method_6079().method_31574(class_1802.field_8233);
        }

        @Override
        public boolean method_6266() {
            // Rechecks everything each tick, including the player search, so the goal may switch
            // to a different nearby player.
            return this.method_6264();
        }

        @Override
        public void method_6270() {
            this.player = null;
            this.calmDown = method_38847(40);
        }

        @Override
        public void method_6268() {
            // Uses the aggressive flag, so hops come every 2 to 4 ticks, and requests 1.1, which
            // is 0.33 after the attribute; there is no stop distance, so the pet keeps hopping
            // toward the player.
            if (this.player == null) return;
            pet.method_5988().method_6226(this.player, 30.0F, pet.method_5978());
            double dx = this.player.method_23317() - pet.method_23317();
            double dz = this.player.method_23321() - pet.method_23321();
            float yaw = (float)(class_3532.method_15349(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            if (pet.method_5962() instanceof PetSlimeMoveControl slimeControl) {
                slimeControl.setDirection(yaw, true);
                slimeControl.setWantedMovement(1.1D);
            }
        }
    }

    /**
     * Targets nearby monsters while tamed, not sitting and not on shot cooldown.
     */
    static class PetNearestMonsterGoal extends class_1400<class_1588> {
        private final ShulkerPetEntity pet;

        PetNearestMonsterGoal(ShulkerPetEntity pet) {
            // Accepts only class_1588 entities that are also class_1569 and that pass
            // shouldSkipAsTarget.
            super(pet, class_1588.class, 10, true, false, entity ->
                entity instanceof class_1569
                    && !pet.shouldSkipAsTarget(entity));
            this.pet = pet;
        }

        @Override
        public boolean method_6264() {
            // Target search stops while the pet is untamed, sitting or cooling down, so no new
            // target is picked during the 60 ticks after a shot.
            if (!pet.method_6181()) return false;
            if (pet.method_24345()) return false;
            if (pet.isOnShootCooldown()) return false;
            return super.method_6264();
        }

        @Override
        public boolean method_6266() {
            // Drops a target that has become skippable, for example one that gained effect
            // field_5902, by clearing it rather than just ending the goal.
            class_1309 target = pet.method_5968();
            if (target != null && pet.shouldSkipAsTarget(target)) {
                pet.method_5980(null);
                return false;
            }
            if (!pet.method_6181() || pet.method_24345()) return false;
            return super.method_6266();
        }
    }

    static class PetShootBulletGoal extends class_1352 {
        /**
         * Cooldown and windup lengths in ticks, giving a minimum cycle of 10 grounded windup ticks
         * followed by 60 ticks of cooldown.
         */
        private static final int COOLDOWN_TICKS = 60;
        private static final int WINDUP_TICKS = 10;
        private final ShulkerPetEntity pet;
        /**
         * Counts consecutive grounded ticks spent aiming; every early exit resets both this and
         * the entity's copy so hopping resumes.
         */
        private int windupTicks;

        PetShootBulletGoal(ShulkerPetEntity pet) {
            this.pet = pet;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            if (!pet.method_6181()) return false;
            // The sitting state is not checked here, so a sitting tamed pet with a target can
            // still shoot.
            if (pet.method_37908().method_8407() == class_1267.field_5801) return false;
            if (pet.isOnShootCooldown()) return false;
            class_1309 target = pet.method_5968();
            return target != null && target.method_5805() && !pet.shouldSkipAsTarget(target);
        }

        @Override
        public boolean method_6266() {
            return method_6264();
        }

        @Override
        public void method_6270() {
            windupTicks = 0;
            pet.setShootWindupTicks(0);
        }

        @Override
        public void method_6268() {
            class_1309 target = pet.method_5968();
            if (target == null || !target.method_5805() || pet.shouldSkipAsTarget(target)) {
                windupTicks = 0;
                pet.setShootWindupTicks(0);
                return;
            }
            faceTarget(target);
            // 400 is 20 squared; a target beyond 20 blocks is dropped instead of fired at.
            if (pet.method_5858(target) > 400D) {
                pet.method_5980(null);
                windupTicks = 0;
                pet.setShootWindupTicks(0);
                return;
            }
            // Windup counts only on the ground, and because isPreparingShot stops hopping once the
            // count starts, the pet stays grounded until it fires.
            if (!pet.method_24828()) {
                windupTicks = 0;
                pet.setShootWindupTicks(0);
                return;
            }
            windupTicks++;
            pet.setShootWindupTicks(windupTicks);
            pet.method_5942().method_6340();
            pet.field_6250 = 0.0F;
            pet.field_6212 = 0.0F;
            if (pet.method_5962() instanceof PetSlimeMoveControl slime) {
                slime.setWantedMovement(0.0D);
            }
            // Ticks 1 to 9 only aim; the 10th grounded tick fires, marks the target, starts the
            // 60-tick cooldown and clears the target.
            if (windupTicks < WINDUP_TICKS) {
                return;
            }
            fireFromFace(target);
            pet.markTargetShot(target);
            pet.shootCooldown = COOLDOWN_TICKS;
            pet.method_5980(null);
            windupTicks = 0;
            pet.setShootWindupTicks(0);
        }

        /** Rotate the model so the face aims at the target. */
        private void faceTarget(class_1309 target) {
            // dy is measured from 0.55 of the pet's height, the same point from which fireFromFace
            // launches the bolt.
            pet.method_5988().method_6226(target, 40.0F, 40.0F);
            double dx = target.method_23317() - pet.method_23317();
            double dy = target.method_23320() - (pet.method_23318() + pet.method_17682() * 0.55D);
            double dz = target.method_23321() - pet.method_23321();
            float yaw = (float)(class_3532.method_15349(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            float pitch = (float)(-(class_3532.method_15349(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0D / Math.PI)));
            // Snap rotation immediately instead of interpolating.
            pet.method_36456(yaw);
            pet.method_36457(pitch);
            // Head and body fields are set to the same yaw so the model faces the target on this
            // tick rather than the move control's heading.
            pet.field_6241 = yaw;
            pet.field_6283 = yaw;
        }

        private void fireFromFace(class_1309 target) {
            // Bolts are spawned only when field_9236 is false; the goal's cooldown and bookkeeping
            // still run on every side it ticks on.
            if (pet.method_37908().field_9236) return;
            faceTarget(target);
            float bodyYaw = pet.method_36454();
            // 0.017453292 converts degrees to radians, and (-sin, cos) is the facing direction, so
            // the spawn point sits 0.38 blocks ahead of the pet's centre.
            float rad = bodyYaw * 0.017453292F;
            double forwardX = -class_3532.method_15374(rad);
            double forwardZ = class_3532.method_15362(rad);
            double spawnForward = 0.38D;
            double spawnX = pet.method_23317() + forwardX * spawnForward;
            double spawnY = pet.method_23318() + pet.method_17682() * 0.55D;
            double spawnZ = pet.method_23321() + forwardZ * spawnForward;
            PetShulkerBolt bolt = new PetShulkerBolt(pet.method_37908(), pet, target);
            bolt.method_5808(spawnX, spawnY, spawnZ, pet.method_36454(), pet.method_36455());
            bolt.setHomingTarget(target);
            // Initial velocity points from the spawn point to the target's method_33571 at 0.15
            // per tick; a target directly along +x gives (0.15, 0, 0).
            class_243 dir = target.method_33571().method_1023(spawnX, spawnY, spawnZ).method_1029().method_1021(0.15D);
            bolt.method_18799(dir);
            pet.method_37908().method_8649(bolt);
            // Fire sound at volume 1.5 with a pitch between 0.8 and 1.2.
            pet.method_5783(class_3417.field_15000, 1.5F, (pet.method_6051().method_43057() - pet.method_6051().method_43057()) * 0.2F + 1.0F);
        }
    }

    static class PetFleeNearbyEnemyGoal extends class_1352 {
        /**
         * Compared squared, so 2.5 blocks means 6.25; TELEPORT_DISTANCE is how far each candidate
         * spot lies from the pet.
         */
        private static final double TOO_CLOSE = 2.5D;
        private static final double TELEPORT_DISTANCE = 4.0D;
        private final ShulkerPetEntity pet;
        private class_1309 threat;

        PetFleeNearbyEnemyGoal(ShulkerPetEntity pet) {
            this.pet = pet;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            // Priority 3 with field_18405 lets it pre-empt following and hopping when a hostile
            // comes within 2.5 blocks of a tamed, mobile pet.
            if (!pet.method_6181() || !pet.wantsToMoveHorizontally()) return false;
            threat = findNearbyThreat();
            return threat != null && pet.method_5858(threat) < TOO_CLOSE * TOO_CLOSE;
        }

        @Override
        public boolean method_6266() {
            return threat != null
                    && threat.method_5805()
                    && pet.wantsToMoveHorizontally()
                    && pet.method_5858(threat) < TOO_CLOSE * TOO_CLOSE;
        }

        @Override
        public void method_6269() {
            // Teleports on the first tick, then retries every tick until a jump succeeds, which
            // clears threat so method_6266 ends the goal.
            tryTeleportAway();
        }

        @Override
        public void method_6270() {
            threat = null;
        }

        @Override
        public void method_6268() {
            if (threat == null) return;
            tryTeleportAway();
        }

        @Nullable
        private class_1309 findNearbyThreat() {
            // Searches a box grown by 3 blocks for live class_1588 that are class_1569, keeping
            // the closest one under 6.25 squared; it returns null when none is that close.
            class_238 box = pet.method_5829().method_1014(3.0D);
            List<class_1588> monsters = pet.method_37908().method_8390(
                class_1588.class,
                box,
                candidate -> candidate.method_5805()
                    && candidate instanceof class_1569);
            class_1309 closest = null;
            double closestDist = TOO_CLOSE * TOO_CLOSE;
            for (class_1309 monster : monsters) {
                double dist = pet.method_5858(monster);
                if (dist < closestDist) {
                    closest = monster;
                    closestDist = dist;
                }
            }
            return closest;
        }

        private void tryTeleportAway() {
            double ox = pet.method_23317() - threat.method_23317();
            double oz = pet.method_23321() - threat.method_23321();
            class_243 away = new class_243(ox, 0.0D, oz);
            // When the pet and the threat share almost the same x and z, a random horizontal
            // direction in [-0.5, 0.5) is used, because the zero vector cannot be normalized.
            if (away.method_1027() < 0.0001D) {
                away = new class_243(pet.method_6051().method_43058() - 0.5D, 0.0D, pet.method_6051().method_43058() - 0.5D);
            }
            class_243 normalized = away.method_1029();
            for (int i = 0; i < 6; i++) {
                // Six directions rotated by -0.875, -0.525, -0.175, 0.175, 0.525 and 0.875 radians
                // from straight away, about ±50 degrees at the extremes, each tried 4 blocks out
                // at the pet's current Y.
                double angleOffset = (i - 2.5D) * 0.35D;
                double cos = Math.cos(angleOffset);
                double sin = Math.sin(angleOffset);
                double offsetX = normalized.field_1352 * cos - normalized.field_1350 * sin;
                double offsetZ = normalized.field_1352 * sin + normalized.field_1350 * cos;
                double targetX = pet.method_23317() + offsetX * TELEPORT_DISTANCE;
                double targetY = pet.method_23318();
                double targetZ = pet.method_23321() + offsetZ * TELEPORT_DISTANCE;

                // The first spot where method_6082 succeeds wins; if all six fail, threat stays
                // set and method_6268 tries again next tick.
                if (pet.method_6082(targetX, targetY, targetZ, false)) {
                    pet.method_37908().method_43128(null, pet.method_23317(), pet.method_23318(), pet.method_23321(),
                        class_3417.field_14879, pet.method_5634(), 1.0F, 1.0F);
                    threat = null;
                    return;
                }
            }
        }
    }
}
