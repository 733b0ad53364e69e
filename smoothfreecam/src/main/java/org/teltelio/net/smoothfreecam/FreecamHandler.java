package org.teltelio.net.smoothfreecam;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Core freecam controller.
 *
 * Spawns a client-local camera head, a client-local body double, and a
 * {@code Marker} camera anchor. While active, the player entity is frozen,
 * movement input drives a velocity-based camera with block collision, and
 * the client view is bound to the anchor.
 */
public final class FreecamHandler {
    private enum State { INACTIVE, ACTIVE, ENTERING, EXITING }
    private static State state = State.INACTIVE;

    /** Player body frozen position/orientation at the moment freecam started. */
    private static Vec3 anchorPos = Vec3.ZERO;
    private static float anchorYaw;
    private static float anchorPitch;
    private static float anchorYHeadRot;
    private static float anchorYBodyRot;

    /** Current camera position (player-equivalent eye origin). */
    private static Vec3 cameraPos = Vec3.ZERO;
    /** Current camera velocity in world units / tick. */
    private static Vec3 velocity = Vec3.ZERO;
    /** Current look angles (decoupled from the player body). */
    private static float cameraYaw;
    private static float cameraPitch;

    // Exit transition bookkeeping
    private static Vec3 exitStartPos = Vec3.ZERO;
    private static Vec3 exitEndPos = Vec3.ZERO;
    private static float exitStartYaw;
    private static float exitStartPitch;
    private static float exitEndYaw;
    private static float exitEndPitch;

    // Enter transition bookkeeping
    private static Vec3 enterStartPos;
    private static Vec3 enterEndPos;
    private static float enterStartYaw;
    private static float enterStartPitch;
    private static float enterEndYaw;
    private static float enterEndPitch;

    private static int transitionTick = 0;
    private static int transitionDuration = 0;

    // Saved client state restored on exit
    private static boolean hadNoPhysics;
    private static boolean savedHideGui;
    private static CameraType savedCameraType;
    private static Marker cameraAnchor;
    private static Entity savedCameraEntity;

    // Client-side ghost (body double) that shadows the real player body.
    private static RemotePlayer bodyDouble;
    /**
     * Fixed negative ID. isBodyDouble and removeBodyDouble both rely on this exact value.
     */
    private static final int BODY_DOUBLE_ENTITY_ID = -2147479406;

    // Client-side ghost (camera head) that mirrors the freecam position.
    private static CameraHeadEntity cameraHead;
    /**
     * Fixed negative ID. CAMERA_HEAD_IDS and removeCameraHead both rely on this exact value.
     */
    private static final int CAMERA_HEAD_ENTITY_ID = -2147479405;

    // Entity IDs involved in freecam sessions, kept in concurrent sets.
    public static final Set<Integer> CAMERA_HEAD_IDS =
            Collections.newSetFromMap(new ConcurrentHashMap<>());
    public static final Set<Integer> REMOTE_BODY_IDS =
            Collections.newSetFromMap(new ConcurrentHashMap<>());

    // Freecam player entity IDs (local body doubles + remote player bodies).
    private static final Set<Integer> FREECAM_PLAYER_IDS =
            Collections.newSetFromMap(new ConcurrentHashMap<>());

    // Negative IDs for remote players scoped per-client.
    private static int nextRemoteId = -2_000_000_000;

    // True if we told the server "active=true" and haven't yet told it "active=false".
    private static boolean lastSentActive = false;

    // Number of consecutive inactive-state ticks we still need to send an
    // "inactive" packet. When > 0 we force a send each tick so the server is
    // guaranteed to see the final cleanup packet even on lossy connections.
    private static int inactiveSendFrames = 0;

    // Scroll-wheel speed multiplier applied on top of Config.moveSpeed.
    private static double speedScale = 1.0;

    // Last known health while active. Used to detect damage and break freecam.
    private static float lastFreecamHealth = -1f;

    // Client-side warning beam configuration (set by server config payload).
    private static boolean cfgWarningBeam = false;

    private static final double MIN_SPEED_SCALE = 0.1;
    private static final double MAX_SPEED_SCALE = 10.0;

    // Sub-mode of ACTIVE: camera flies freely (camera control) or player moves while camera stays (player control).
    private static boolean playerControl;

    private static final Field CAMERA_EYE_HEIGHT;
    private static final Field CAMERA_EYE_HEIGHT_OLD;
    private static final Field WALK_SPEED, WALK_SPEED_OLD, WALK_POSITION, WALK_POSITION_SCALE;
    private static final Field LIVING_SWING_STATE;
    private static final Field SWING_CURRENT, SWING_TICKS, SWING_OLD_ANIMATION, SWING_ANIMATION;

    static {
        // Either field stays null if the lookup fails. snapCameraEyeHeight then skips that field
        // instead of failing.
        Field eyeHeight = null;
        Field eyeHeightOld = null;
        try {
            eyeHeight = Camera.class.getDeclaredField("eyeHeight");
            eyeHeight.setAccessible(true);
        } catch (ReflectiveOperationException ignored) {}
        try {
            eyeHeightOld = Camera.class.getDeclaredField("eyeHeightOld");
            eyeHeightOld.setAccessible(true);
        } catch (ReflectiveOperationException ignored) {}
        CAMERA_EYE_HEIGHT = eyeHeight;
        CAMERA_EYE_HEIGHT_OLD = eyeHeightOld;

        Field walkSpeed = null, walkSpeedOld = null, walkPosition = null, walkPositionScale = null;
        try {
            walkSpeed = WalkAnimationState.class.getDeclaredField("speed"); walkSpeed.setAccessible(true);
            walkSpeedOld = WalkAnimationState.class.getDeclaredField("speedOld"); walkSpeedOld.setAccessible(true);
            walkPosition = WalkAnimationState.class.getDeclaredField("position"); walkPosition.setAccessible(true);
            walkPositionScale = WalkAnimationState.class.getDeclaredField("positionScale"); walkPositionScale.setAccessible(true);
        } catch (ReflectiveOperationException ignored) { }
        WALK_SPEED = walkSpeed;
        WALK_SPEED_OLD = walkSpeedOld;
        WALK_POSITION = walkPosition;
        WALK_POSITION_SCALE = walkPositionScale;

        Field livingSwingState = null, swingCurrent = null, swingTicks = null, swingOldAnimation = null, swingAnimation = null;
        try {
            livingSwingState = LivingEntity.class.getDeclaredField("swingState"); livingSwingState.setAccessible(true);
            Class<?> swingStateClass = Class.forName("net.minecraft.world.entity.LivingEntity$SwingState");
            swingCurrent = swingStateClass.getDeclaredField("currentSwing"); swingCurrent.setAccessible(true);
            swingTicks = swingStateClass.getDeclaredField("ticks"); swingTicks.setAccessible(true);
            swingOldAnimation = swingStateClass.getDeclaredField("oldAnimation"); swingOldAnimation.setAccessible(true);
            swingAnimation = swingStateClass.getDeclaredField("animation"); swingAnimation.setAccessible(true);
        } catch (ReflectiveOperationException ignored) { }
        LIVING_SWING_STATE = livingSwingState;
        SWING_CURRENT = swingCurrent;
        SWING_TICKS = swingTicks;
        SWING_OLD_ANIMATION = swingOldAnimation;
        SWING_ANIMATION = swingAnimation;
    }

    /** Apply config received from the server. */
    public static void applyConfig(FreecamConfigPayload payload) {
        cfgWarningBeam = payload.warningBeam();
    }

    /** Elytra hiding is always on. */
    public static boolean isElytraHidden() {
        return true;
    }

    /** Client-side: true when the warning beam is enabled. */
    public static boolean isWarningBeam() {
        return cfgWarningBeam;
    }

    /** Client-side runtime toggle for the warning beam. */
    public static void setWarningBeam(boolean enabled) {
        cfgWarningBeam = enabled;
    }

    private FreecamHandler() {}

    // ---- public queries ----------------------------------------------------

    public static boolean isActive() { return state == State.ACTIVE; }

    public static boolean isTransitioning() { return state == State.EXITING; }

    /** True while freecam is engaged or playing its enter/exit transition. */
    public static boolean isEngaged() { return state != State.INACTIVE; }

    /** True in player control: the player body is moving and should receive player input/render as local player. */
    public static boolean isPlayerControl() {
        // During EXITING, playerControl is always false, so blocksPlayerInput() stays true for the
        // whole glide.
        return state == State.ACTIVE && playerControl;
    }

    /** True in camera control: camera entity is the marker and freecam flight/swallow rules apply. */
    public static boolean isCameraControl() {
        return state == State.ACTIVE && !playerControl;
    }

    /** True when the player's own input must be blocked and routed to freecam instead. */
    public static boolean blocksPlayerInput() {
        return isEngaged() && !playerControl;
    }

    public static Vec3 getAnchorPos() { return anchorPos; }

    /** Player-equivalent eye position of the free camera. */
    public static Vec3 getCameraPos() { return cameraPos; }

    /**
     * Returns the leash proximity warning factor [0, 1].
     * 0 = camera is at the center of the leash area.
     * 1 = camera is at (or beyond) the leash edge.
     */
    public static float getRangeWarning() {
        if (!isEngaged() || cameraPos == null || anchorPos == null) return 0f;
        Vec3 offset = cameraPos.subtract(anchorPos);
        double horiz = Math.sqrt(offset.x * offset.x + offset.z * offset.z);
        double vert = Math.abs(offset.y);
        // Horizontal distance is measured against LEASH_HORIZONTAL and vertical distance against
        // LEASH_VERTICAL. The larger ratio wins. For example, 60 blocks out and 20 up gives 0.6,
        // and anything past either limit reads 1.
        double hp = horiz / LEASH_HORIZONTAL;
        double vp = vert / LEASH_VERTICAL;
        return (float) Math.min(1.0, Math.max(hp, vp));
    }

    public static int getCameraHeadId() { return CAMERA_HEAD_ENTITY_ID; }
    public static int getBodyDoubleId() { return BODY_DOUBLE_ENTITY_ID; }

    /** Returns a fresh ID for a remote-player entity and decrements the counter. */
    public static int nextRemoteId() { return nextRemoteId--; }

    public static boolean isCameraHead(int id) { return CAMERA_HEAD_IDS.contains(id); }

    /** True if {@code id} is a remote player body rendered during freecam. */
    public static boolean isRemoteFreecamPlayer(int id) { return REMOTE_BODY_IDS.contains(id); }

    /** True if {@code id} is any freecam player body (local or remote). */
    public static boolean isBodyDouble(int id) { return id == BODY_DOUBLE_ENTITY_ID || REMOTE_BODY_IDS.contains(id); }

    /** A flying or airborne player cannot enter freecam. */
    private static boolean shouldBlockEnter(LocalPlayer player) {
        if (player == null) return false;
        if (player.getAbilities().flying) return true;
        // not on the ground = mid-jump or falling
        if (!player.onGround()) return true;
        return false;
    }

    public static void toggle() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;
        // ignore if an open screen (inventory, menu) is covering the game
        if (mc.gui.screen() != null) return;
        if (player.isDeadOrDying() || player.isPassenger()) return;

        // ENTERING and EXITING ignore the toggle, so a transition always runs to completion.
        if (state == State.INACTIVE) {
            if (shouldBlockEnter(player)) return;
            enter(player);
        } else if (state == State.ACTIVE) {
            beginExit(player);
        }
    }

    /** Toggle between player control and camera/freecam control while freecam is active. */
    public static void toggleControlMode() {
        if (state != State.ACTIVE) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || ClientGuiAccess.getScreen(mc) != null) return;
        if (playerControl) {
            switchToCameraControl(player);
        } else {
            switchToPlayerControl(player);
        }
    }

    /**
     * Only in player control: the real player becomes the client camera entity. The render Camera
     * is still pointed back at the marker in clientTick.
     */
    public static void preparePlayerControlTick() {
        if (!isPlayerControl()) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;
        mc.setCameraEntity(player);
    }

    /** Hand control to the player body; the camera stays where it is. */
    private static void switchToPlayerControl(LocalPlayer player) {
        playerControl = true;
        velocity = Vec3.ZERO;
        // The body gets its pre-freecam noPhysics value back so it can walk and collide while the
        // camera stays put.
        player.noPhysics = hadNoPhysics;
        // Keep the HUD hidden in player control.
        ClientGuiAccess.setHudHidden(Minecraft.getInstance(), true);
        showControlModeMessage("smooth_freecam.player_control");
    }

    private static void switchToCameraControl(LocalPlayer player) {
        // Player body becomes the control anchor again.
        anchorPos = player.position();
        anchorYaw = player.getYRot();
        anchorPitch = player.getXRot();
        anchorYHeadRot = player.yHeadRot;
        anchorYBodyRot = player.yBodyRot;
        playerControl = false;
        velocity = Vec3.ZERO;
        player.noPhysics = true;
        player.setDeltaMovement(Vec3.ZERO);
        player.walkAnimation.stop();
        clearSwing(player);
        Minecraft mc = Minecraft.getInstance();
        // Keep the HUD hidden in camera control.
        ClientGuiAccess.setHudHidden(mc, true);

        if (cameraAnchor != null) {
            Camera camera = ClientGuiAccess.getMainCamera(mc);
            camera.setEntity(cameraAnchor);
            snapCameraEyeHeight(camera);
        }
        parkBodyDoubleAtAnchor();
        showControlModeMessage("smooth_freecam.camera_control");
    }

    private static void parkBodyDoubleAtAnchor() {
        if (bodyDouble == null) return;
        // Seated 0.6 below the anchor, as spawnBodyDouble puts it.
        bodyDouble.setPos(anchorPos.x, anchorPos.y - 0.6, anchorPos.z);
        bodyDouble.setOldPosAndRot();
        bodyDouble.setYRot(anchorYaw);
        bodyDouble.setXRot(anchorPitch);
        bodyDouble.yRotO = anchorYaw;
        bodyDouble.xRotO = anchorPitch;
        bodyDouble.setYHeadRot(anchorYHeadRot);
        bodyDouble.yHeadRotO = anchorYHeadRot;
        bodyDouble.yBodyRot = anchorYBodyRot;
        bodyDouble.yBodyRotO = anchorYBodyRot;
        bodyDouble.setDeltaMovement(Vec3.ZERO);
        bodyDouble.walkAnimation.stop();
        clearSwing(bodyDouble);
        bodyDouble.setSprinting(false);
        bodyDouble.setShiftKeyDown(false);
        bodyDouble.setPose(Pose.STANDING);
    }

    private static void showControlModeMessage(String key) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            ClientGuiAccess.setOverlayMessage(mc, Component.translatable(key), true);
        }
    }

    private static void syncBodyDoubleToPlayer(LocalPlayer player) {
        if (bodyDouble == null) return;
        Vec3 pos = player.position();
        bodyDouble.setPos(pos.x, pos.y, pos.z);
        // Previous-tick fields are copied too, so the double interpolates exactly as the player
        // does.
        bodyDouble.xo = player.xo; bodyDouble.yo = player.yo; bodyDouble.zo = player.zo;
        bodyDouble.xOld = player.xOld; bodyDouble.yOld = player.yOld; bodyDouble.zOld = player.zOld;
        bodyDouble.setYRot(player.getYRot());
        bodyDouble.setXRot(player.getXRot());
        bodyDouble.yRotO = player.yRotO;
        bodyDouble.xRotO = player.xRotO;
        bodyDouble.setYHeadRot(player.yHeadRot);
        bodyDouble.yHeadRotO = player.yHeadRotO;
        bodyDouble.yBodyRot = player.yBodyRot;
        bodyDouble.yBodyRotO = player.yBodyRotO;
        bodyDouble.setPose(player.getPose());
        bodyDouble.setSharedFlagOnFire(player.isOnFire());
        bodyDouble.setOnGround(player.onGround());
        bodyDouble.setDeltaMovement(Vec3.ZERO);
        bodyDouble.noPhysics = true;
        bodyDouble.setSprinting(player.isSprinting());
        bodyDouble.setShiftKeyDown(player.isShiftKeyDown());
        bodyDouble.setSwimming(player.isSwimming());
        copyWalkAnimation(player.walkAnimation, bodyDouble.walkAnimation);
        copySwing(player, bodyDouble);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Equipment is re-copied every tick, so item changes made while walking show on the
            // double.
            bodyDouble.setItemSlot(slot, player.getItemBySlot(slot).copy());
        }
    }

    /** Zero vanilla's hidden swing-animation state. */
    private static void clearSwing(LivingEntity entity) {
        // All five fields are needed. If any one is missing, the swing state is left untouched.
        if (LIVING_SWING_STATE == null || SWING_CURRENT == null || SWING_TICKS == null
            || SWING_OLD_ANIMATION == null || SWING_ANIMATION == null) return;
        try {
            Object swing = LIVING_SWING_STATE.get(entity);
            SWING_CURRENT.set(swing, null);
            SWING_TICKS.setInt(swing, 0);
            SWING_OLD_ANIMATION.setFloat(swing, 0.0f);
            SWING_ANIMATION.setFloat(swing, 0.0f);
        } catch (ReflectiveOperationException ignored) {
            // Leave the last swing in place.
        }
    }

    private static void copySwing(LivingEntity from, LivingEntity to) {
        if (LIVING_SWING_STATE == null || SWING_CURRENT == null || SWING_TICKS == null
            || SWING_OLD_ANIMATION == null || SWING_ANIMATION == null) return;
        try {
            Object fromState = LIVING_SWING_STATE.get(from);
            Object toState = LIVING_SWING_STATE.get(to);
            SWING_CURRENT.set(toState, SWING_CURRENT.get(fromState));
            SWING_TICKS.setInt(toState, SWING_TICKS.getInt(fromState));
            SWING_OLD_ANIMATION.setFloat(toState, SWING_OLD_ANIMATION.getFloat(fromState));
            SWING_ANIMATION.setFloat(toState, SWING_ANIMATION.getFloat(fromState));
        } catch (ReflectiveOperationException ignored) {
            // Pose remains correct; prevent the reflective failure from becoming a gameplay failure.
        }
    }

    private static void copyWalkAnimation(WalkAnimationState from, WalkAnimationState to) {
        if (WALK_SPEED == null || WALK_SPEED_OLD == null || WALK_POSITION == null || WALK_POSITION_SCALE == null) return;
        try {
            // If a get or set fails partway, the fields already written keep their new values.
            WALK_SPEED_OLD.setFloat(to, WALK_SPEED_OLD.getFloat(from));
            WALK_SPEED.setFloat(to, WALK_SPEED.getFloat(from));
            WALK_POSITION.setFloat(to, WALK_POSITION.getFloat(from));
            WALK_POSITION_SCALE.setFloat(to, WALK_POSITION_SCALE.getFloat(from));
        } catch (ReflectiveOperationException ignored) {
            // Leave the existing walk animation in place.
        }
    }

    // ---- enter / exit ------------------------------------------------------

    private static void enter(LocalPlayer player) {
        Minecraft mc = Minecraft.getInstance();
        anchorPos = player.position();
        anchorYaw = player.getYRot();
        anchorPitch = player.getXRot();
        anchorYHeadRot = player.yHeadRot;
        anchorYBodyRot = player.yBodyRot;

        cameraPos = player.getEyePosition();
        cameraYaw = anchorYaw;
        cameraPitch = anchorPitch;
        velocity = Vec3.ZERO;
        speedScale = 1.0;
        playerControl = false;

        hadNoPhysics = player.noPhysics;
        player.noPhysics = true;

        lastFreecamHealth = player.getHealth();

        savedHideGui = mc.gui.hud.isHidden();
        // Hides the HUD only if it was visible. restoreState toggles back only when the current
        // state differs from the saved one.
        if (!savedHideGui) mc.gui.hud.toggle();

        savedCameraType = mc.options.getCameraType();
        mc.options.setCameraType(CameraType.FIRST_PERSON);

        // Create an invisible Marker entity to act as the camera target.
        // It is never added to the level; setting its coordinates each tick
        // makes the client camera follow the free camera position smoothly.
        cameraAnchor = new Marker(EntityTypes.MARKER, mc.level);
        cameraAnchor.setPos(cameraPos.x, cameraPos.y, cameraPos.z);
        cameraAnchor.setYRot(cameraYaw);
        cameraAnchor.setXRot(cameraPitch);
        cameraAnchor.setOldPosAndRot();

        Camera camera = mc.gameRenderer.mainCamera();
        savedCameraEntity = camera.entity();
        camera.setEntity(cameraAnchor);
        // Camera caches the focused entity's eye height; refresh the cached
        // values for the marker so no stale player eye height is applied.
        snapCameraEyeHeight(camera);

        spawnBodyDouble(mc, player);
        spawnCameraHead(mc);

        // Smooth intro: interpolate from the player's exact eye position to
        // a start-of-free-cam position offset above and behind the player.
        enterStartPos = cameraPos;
        enterEndPos = computeEnterOffset(mc, cameraPos);
        enterStartYaw = anchorYaw;
        enterStartPitch = anchorPitch;
        enterEndYaw = anchorYaw;
        enterEndPitch = anchorPitch;
        velocity = Vec3.ZERO;
        // The value is floored at 1 so the progress division in the transition updates stays
        // defined when the config gives 0.
        transitionDuration = Math.max(1, Config.transitionTicks);
        transitionTick = 0;

        state = State.ENTERING;
    }

    /**
     * Free-cam start position: two blocks behind the player's facing
     * direction and 0.7 above the eye, pushed out of any solid blocks.
     */
    private static Vec3 computeEnterOffset(Minecraft mc, Vec3 eyePos) {
        // A horizontal unit vector pointing opposite the camera yaw. For example, an eye at (0,
        // 64, 0) with yaw 0 gives a target of (0, 64.7, -2) before any push-out.
        Vec3 back = Vec3.directionFromRotation(0f, cameraYaw + 180f);
        Vec3 offset = back.scale(2.0).add(0, 0.7, 0);
        Vec3 target = eyePos.add(offset);
        if (mc.level != null) {
            target = pushOutOfSolids(mc.level, target);
        }
        return target;
    }

    /**
     * Spawns a client-only body double that shadows the player. The double
     * uses a copy of the player's profile and skin, sits at the frozen
     * position, and carries a copy of the player's equipment so armour
     * renders correctly.
     */
    private static void spawnBodyDouble(Minecraft mc, LocalPlayer player) {
        if (mc.level == null) return;
        GameProfile original = player.getGameProfile();
        // A fresh random UUID keeps the double from sharing the real player's UUID in the level,
        // while the name and properties keep the same skin.
        GameProfile doubleProfile = new GameProfile(
            UUID.randomUUID(),
            original.name(),
            original.properties());

        BodyDoubleEntity body = new BodyDoubleEntity(mc.level, doubleProfile, player);
        body.setId(BODY_DOUBLE_ENTITY_ID);
        // The double sits 0.6 below the anchor. setOldPosAndRot runs before the rotations are set,
        // so the old rotation fields are then assigned by hand to the same anchor values.
        body.setPos(anchorPos.x, anchorPos.y - 0.6, anchorPos.z);
        body.setOldPosAndRot();
        body.setYRot(anchorYaw);
        body.setXRot(anchorPitch);
        body.yRotO = anchorYaw;
        body.xRotO = anchorPitch;
        body.setYHeadRot(anchorYHeadRot);
        body.yHeadRotO = anchorYHeadRot;
        body.yBodyRot = anchorYBodyRot;
        body.yBodyRotO = anchorYBodyRot;
        body.setPose(player.getPose());
        body.setSharedFlagOnFire(player.isOnFire());
        body.setInvisible(false);
        body.setNoGravity(true);
        body.noPhysics = true;

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Each stack is copied, so the double's equipment is a snapshot taken at enter time.
            body.setItemSlot(slot, player.getItemBySlot(slot).copy());
        }

        mc.level.addEntity(body);
        bodyDouble = body;
    }

    private static void removeBodyDouble(Minecraft mc) {
        if (bodyDouble == null) return;
        if (mc.level != null) {
            mc.level.removeEntity(bodyDouble.getId(), Entity.RemovalReason.DISCARDED);
        }
        bodyDouble = null;
    }

    /**
     * Client-side stand-in for the frozen player body. Copies the source
     * player's skin and model customisation and ignores pushing, picking
     * and collisions.
     */
    static final class BodyDoubleEntity extends RemotePlayer {
        private final PlayerSkin skin;

        BodyDoubleEntity(ClientLevel level, GameProfile profile, AbstractClientPlayer source) {
            super(level, profile);
            // The skin is captured once at construction and returned unchanged for the rest of the
            // session. A remote double whose owner's body is not loaded here has no source and
            // falls back to the default skin lookup in getSkin.
            this.skin = source != null ? source.getSkin() : null;
            if (source != null) this.getEntityData().set(DATA_PLAYER_MODE_CUSTOMISATION,
                source.getEntityData().get(DATA_PLAYER_MODE_CUSTOMISATION));
        }

        /** No pushing: the body double stays put. */
        @Override
        public void push(Entity entity) {
            // no-op — the body double is static during freecam
        }

        @Override
        protected void doPush(Entity entity) {
            // no-op
        }

        @Override
        public boolean isPushable() { return false; }

        @Override
        public boolean isPickable() { return false; }

        @Override
        public boolean canCollideWith(Entity entity) { return false; }

        @Override
        public PlayerSkin getSkin() { return skin != null ? skin : super.getSkin(); }

    }

    /**
     * Client-side entity that acts as the visible camera head. Mirrors the
     * freecam position so a player model marks where the camera is.
     */
    static final class CameraHeadEntity extends RemotePlayer {
        private final PlayerSkin skin;

        CameraHeadEntity(ClientLevel level, GameProfile profile, AbstractClientPlayer source) {
            super(level, profile);
            // A null source falls back to the default skin lookup in getSkin.
            this.skin = source != null ? source.getSkin() : null;
        }

        @Override
        public void push(Entity entity) {}  // no-op: must not shove the real player

        @Override
        protected void doPush(Entity entity) {}

        @Override
        public boolean isPushable() { return false; }

        @Override
        public boolean isPickable() { return false; }

        @Override
        public boolean canCollideWith(Entity entity) { return false; }

        @Override
        public PlayerSkin getSkin() { return skin != null ? skin : super.getSkin(); }
    }

    /** Spawns the client-local camera-head entity at the current free-cam position. */
    private static void spawnCameraHead(Minecraft mc) {
        if (mc.level == null || mc.player == null) return;
        GameProfile original = mc.player.getGameProfile();
        GameProfile headProfile = new GameProfile(
            UUID.randomUUID(), original.name(), original.properties());

        CameraHeadEntity head = new CameraHeadEntity(mc.level, headProfile, mc.player);
        head.setId(CAMERA_HEAD_ENTITY_ID);
        head.setPos(cameraPos.x, cameraPos.y - 0.95, cameraPos.z);
        head.setOldPosAndRot();
        head.setYRot(cameraYaw);
        head.setXRot(cameraPitch);
        head.setYHeadRot(cameraYaw);
        head.setYBodyRot(cameraYaw);
        head.setNoGravity(true);
        head.noPhysics = true;
        mc.level.addEntity(head);
        cameraHead = head;
        // The ID is registered only after the entity is added, and removeCameraHead removes it
        // again.
        CAMERA_HEAD_IDS.add(CAMERA_HEAD_ENTITY_ID);
    }

    /** Removes the camera-head entity from the local level. */
    private static void removeCameraHead(Minecraft mc) {
        if (cameraHead == null) return;
        if (mc.level != null) {
            mc.level.removeEntity(cameraHead.getId(), Entity.RemovalReason.DISCARDED);
        }
        CAMERA_HEAD_IDS.remove(CAMERA_HEAD_ENTITY_ID);
        cameraHead = null;
    }

    /** Mirrors the current free-camera transform onto the camera-head entity. */
    private static void syncCameraHead() {
        if (cameraHead == null) return;
        double oldX = cameraHead.getX();
        double oldY = cameraHead.getY();
        double oldZ = cameraHead.getZ();
        float oldYaw = cameraHead.getYRot();
        float oldPitch = cameraHead.getXRot();
        // Place the model 0.95 below the free-cam position.
        cameraHead.setPos(cameraPos.x, cameraPos.y - 0.95, cameraPos.z);
        // The previous-tick fields are set back to the values read before setPos, so rendering
        // interpolates smoothly from the old transform to the new one between ticks.
        cameraHead.xo = oldX;
        cameraHead.yo = oldY;
        cameraHead.zo = oldZ;
        cameraHead.setYRot(cameraYaw);
        cameraHead.setXRot(cameraPitch);
        cameraHead.setYHeadRot(cameraYaw);
        cameraHead.setYBodyRot(cameraYaw);
        cameraHead.yRotO = oldYaw;
        cameraHead.xRotO = oldPitch;
    }

    private static void beginExit(LocalPlayer player) {
        // Leaving from player control first falls back to the camera-control setup, so the glide
        // ends at the player's current spot and not the old anchor.
        if (playerControl) {
            anchorPos = player.position();
            anchorYaw = player.getYRot();
            anchorPitch = player.getXRot();
            anchorYHeadRot = player.yHeadRot;
            anchorYBodyRot = player.yBodyRot;
            playerControl = false;
            player.setDeltaMovement(Vec3.ZERO);
            player.walkAnimation.stop();
            clearSwing(player);
            if (cameraAnchor != null) {
                Camera camera = ClientGuiAccess.getMainCamera(Minecraft.getInstance());
                camera.setEntity(cameraAnchor);
                snapCameraEyeHeight(camera);
            }
            parkBodyDoubleAtAnchor();
        }
        exitStartPos = cameraPos;
        // Interpolate to the player's exact real-time eye position.
        exitEndPos = player.getEyePosition(1f);
        exitStartYaw = cameraYaw;
        exitStartPitch = cameraPitch;
        exitEndYaw = anchorYaw;
        exitEndPitch = anchorPitch;
        velocity = Vec3.ZERO;
        transitionDuration = Math.max(1, Config.transitionTicks);
        transitionTick = 0;
        state = State.EXITING;
    }

    // ---- tick --------------------------------------------------------------

    public static void clientTick(Minecraft mc) {
        // Runs before the null-player and INACTIVE early returns, so the trailing "inactive"
        // packets still go out on the ticks after freecam ends.
        syncPayload();

        LocalPlayer player = mc.player;
        if (player == null) {
            // Level unloaded; drop state even if INACTIVE (cheap safety net
            // against stale state sneaking past world transitions).
            reset();
            return;
        }
        if (state == State.INACTIVE) return;
        // Death or mounting ends freecam immediately with no exit transition.
        if (player.isDeadOrDying() || player.isPassenger()) {
            reset();
            return;
        }

        // Player control skips look capture and freezing, so the body moves under normal physics.
        // Only the double and the marker are kept in sync.
        if (state == State.ACTIVE && playerControl) {
            // Stop horizontal drift when there is no movement input.
            if (player.input != null && player.input.getMoveVector().lengthSquared() < 1.0E-6f) {
                Vec3 delta = player.getDeltaMovement();
                if (delta.x != 0.0 || delta.z != 0.0) {
                    player.setDeltaMovement(0.0, delta.y, 0.0);
                }
            }
            syncBodyDoubleToPlayer(player);
            // Damage taken here does not end freecam, so the baseline follows the health.
            lastFreecamHealth = player.getHealth();
            if (cameraAnchor != null) {
                Camera camera = ClientGuiAccess.getMainCamera(mc);
                camera.setEntity(cameraAnchor);
                snapCameraEyeHeight(camera);
            }
            syncCameraAnchor();
            // Keep the HUD hidden in player control.
            ClientGuiAccess.setHudHidden(mc, true);
            return;
        }

        // Must run before freezePlayer: the mouse turns the real player, and captureLook reads
        // that turn as the difference from the anchor angles. If freezePlayer ran first, it would
        // reset the player's rotation and every mouse movement would be lost.
        captureLook(player);
        freezePlayer(player);

        if (state == State.ACTIVE) {
            updateMovement(mc);
            float h = player.getHealth();
            // A baseline of -1 means no reading yet, so the first tick never counts as damage. The
            // 0.0001 margin ignores float noise. A health gain falls through and raises the
            // baseline, so only a drop from the highest recent value ends freecam.
            if (lastFreecamHealth > 0f && h < lastFreecamHealth - 0.0001f) {
                beginExit(player);
            } else {
                lastFreecamHealth = h;
            }
        } else if (state == State.EXITING) {
            updateExitTransition(player);
        } else if (state == State.ENTERING) {
            updateEnterTransition(player);
        }

        syncCameraAnchor();
        syncCameraHead();
        spawnBeam(mc);
    }

    private static void spawnBeam(Minecraft mc) {
        if (!cfgWarningBeam) return;
        if (mc.level == null || cameraHead == null || bodyDouble == null) return;

        float warn = getRangeWarning();
        // Particles only become perceptible after 85% of the limit has been reached.
        float threshold = 0.85f;
        // Values from 0.85 to 1 map onto 0 to 1, and anything below 0.85 draws nothing. For
        // example, warn 0.925 gives vis 0.5, and the smoothstep keeps it at 0.5. Warn 0.9 gives
        // 0.333, which smoothsteps to about 0.26.
        float vis = (warn - threshold) / (1f - threshold);
        if (vis <= 0f) return;
        vis = Math.min(1f, vis);
        // Smoothstep curve so they fade in when you first cross the threshold.
        vis = vis * vis * (3f - 2f * vis);

        // Colour shifts from green towards red as the warning grows.
        int r = (int) (vis * 255f);
        // Blue is always zero. At vis 0.5 the colour is r=127, g=127.
        int g = (int) ((1f - vis) * 255f);
        int color = (r << 16) | (g << 8);

        DustParticleOptions opts = new DustParticleOptions(color, 1.0f);

        // Straight line from just above the player anchor to the camera head
        // (0.95 below the exact free-cam position).
        Vec3 from = new Vec3(anchorPos.x, anchorPos.y + 0.30, anchorPos.z);
        Vec3 to = new Vec3(cameraPos.x, cameraPos.y - 0.95, cameraPos.z);

        // 49 points along the line (both ends included), times 3 tries each, gives at most 147
        // particles per tick at full warning.
        int steps = 48;
        int perPoint = 3;
        Random random = new Random();
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double x = from.x + (to.x - from.x) * t;
            double y = from.y + (to.y - from.y) * t;
            double z = from.z + (to.z - from.z) * t;
            for (int k = 0; k < perPoint; k++) {
                // Uniform jitter (±0.15 blocks) around the centreline.
                double jx = (random.nextDouble() - 0.5) * 0.30;
                double jy = (random.nextDouble() - 0.5) * 0.30;
                double jz = (random.nextDouble() - 0.5) * 0.30;
                // Probabilistic cull: at low vis most points are dropped,
                // giving a natural "fading in" appearance instead of a hard cutoff.
                if (random.nextDouble() > vis) continue;
                mc.level.addParticle(opts,
                    x + jx, y + jy, z + jz,
                    0, 0, 0);
            }
        }
    }

    /** Break the player-body lock on look: camera yaw/pitch follow the mouse
     *  directly, and the player's facing reverts to the anchor angles. */
    public static void captureLook(LocalPlayer player) {
        if (state != State.ACTIVE || player == null) return;

        float yawDelta = player.getYRot() - anchorYaw;
        float pitchDelta = player.getXRot() - anchorPitch;
        // Returns early when the mouse has not moved, so the anchor is not rewritten on idle
        // ticks.
        if (yawDelta == 0f && pitchDelta == 0f) return;

        cameraYaw += yawDelta;
        // Pitch is clamped to [-90, 90]. Yaw is not wrapped and can grow without limit. lerpAngle
        // wraps the difference when it is interpolated.
        cameraPitch = Mth.clamp(cameraPitch + pitchDelta, -90f, 90f);

        // Puts the player back on the anchor angles, so the next tick's delta again measures only
        // new mouse movement.
        player.setYRot(anchorYaw);
        player.setXRot(anchorPitch);
        player.yRotO = anchorYaw;
        player.xRotO = anchorPitch;
        player.yHeadRot = anchorYHeadRot;
        player.yHeadRotO = anchorYHeadRot;
        player.yBodyRot = anchorYBodyRot;
        player.yBodyRotO = anchorYBodyRot;

        // Mirror look onto the camera anchor so the camera view matches.
        if (cameraAnchor != null) {
            cameraAnchor.setYRot(cameraYaw);
            cameraAnchor.setXRot(cameraPitch);
            cameraAnchor.yRotO = cameraYaw;
            cameraAnchor.xRotO = cameraPitch;
        }
    }

    /** Pin the player entity and zero out physics side effects each tick. */
    private static void freezePlayer(LocalPlayer player) {
        player.setPos(anchorPos.x, anchorPos.y, anchorPos.z);
        player.xo = anchorPos.x;
        player.yo = anchorPos.y;
        player.zo = anchorPos.z;
        player.xOld = anchorPos.x;
        player.yOld = anchorPos.y;
        player.zOld = anchorPos.z;
        player.setDeltaMovement(Vec3.ZERO);
        player.fallDistance = 0f;
        player.hurtTime = 0;
        player.noPhysics = true;
        player.setYRot(anchorYaw);
        player.setXRot(anchorPitch);
        player.yRotO = anchorYaw;
        player.xRotO = anchorPitch;
        player.yHeadRot = anchorYHeadRot;
        player.yHeadRotO = anchorYHeadRot;
        player.yBodyRot = anchorYBodyRot;
        player.yBodyRotO = anchorYBodyRot;
        player.setYHeadRot(anchorYHeadRot);
    }

    /** Velocity-based free-fly with block collisions for the camera box. */
    private static void updateMovement(Minecraft mc) {
        float maxSpeed = (float) (Config.moveSpeed * speedScale);
        if (mc.options.keySprint.isDown()) maxSpeed *= (float) Config.sprintMultiplier;

        Vec3 wish = Vec3.ZERO;
        // Forward includes pitch, so looking up and pressing forward also climbs. Right uses pitch
        // 0, so strafing stays horizontal.
        Vec3 forward = Vec3.directionFromRotation(cameraPitch, cameraYaw);
        Vec3 right = Vec3.directionFromRotation(0f, cameraYaw + 90f);

        if (mc.options.keyUp.isDown()) wish = wish.add(forward);
        if (mc.options.keyDown.isDown()) wish = wish.subtract(forward);
        if (mc.options.keyLeft.isDown()) wish = wish.subtract(right);
        if (mc.options.keyRight.isDown()) wish = wish.add(right);
        if (mc.options.keyJump.isDown()) wish = wish.add(0, 1, 0);
        if (mc.options.keyShift.isDown()) wish = wish.add(0, -1, 0);

        float accel = (float) Config.acceleration;
        float friction = (float) Config.friction;

        // Input is normalised, so diagonal or combined keys are never faster than maxSpeed. Each
        // tick velocity moves an accel fraction toward the target. For example, with maxSpeed 1
        // and accel 0.2, velocity goes 0, 0.2, 0.36, 0.488.
        if (wish.lengthSqr() > 1.0e-6) {
            Vec3 wishDir = wish.normalize().scale(maxSpeed);
            velocity = velocity.add(wishDir.subtract(velocity).scale(accel));
        } else {
            // With no input, velocity decays by the friction fraction. It snaps to zero once its
            // squared length drops below 1e-5 (about 0.003 blocks per tick), so the camera never
            // creeps along forever.
            velocity = velocity.scale(1.0 - friction);
            if (velocity.lengthSqr() < 1.0e-5) velocity = Vec3.ZERO;
        }

        // Sweep the camera box against nearby blocks, then apply the leash
        // and push the camera out of any remaining overlap.
        // The order is collide, then leash, then push out. The leash clamp can pull the camera
        // into a block, so the push-out has to come last.
        Vec3 resolved = collide(mc.level, cameraPos, velocity);
        cameraPos = cameraPos.add(resolved);
        cameraPos = clampToLeash(cameraPos);
        cameraPos = pushOutOfSolids(mc.level, cameraPos);
    }

    /**
     * Moves the camera straight up until it no longer overlaps any solid
     * block. Called at enter time and every movement tick so the free cam
     * never ends up embedded in geometry when the player stops moving.
     */
    private static Vec3 pushOutOfSolids(Level level, Vec3 pos) {
        AABB box = cameraBox(pos);
        if (!intersectsSolid(level, box)) return pos;
        // At most 40 steps of 0.1, so the camera rises no more than 4 blocks. If it is still
        // inside a block after that, the raised position is returned anyway.
        for (int i = 0; i < 40; i++) {
            pos = pos.add(0, 0.1, 0);
            box = cameraBox(pos);
            if (!intersectsSolid(level, box)) return pos;
        }
        return pos;
    }

    /** True if the given AABB overlaps any block's collision shape. */
    private static boolean intersectsSolid(Level level, AABB box) {
        // Flooring the max edge also includes the next block when the box ends exactly on a block
        // boundary. That block is only rejected later by the intersects check.
        int minX = (int) Math.floor(box.minX);
        int maxX = (int) Math.floor(box.maxX);
        int minY = (int) Math.floor(box.minY);
        int maxY = (int) Math.floor(box.maxY);
        int minZ = (int) Math.floor(box.minZ);
        int maxZ = (int) Math.floor(box.maxZ);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos blockPos = new BlockPos(x, y, z);
                    BlockState blockState = level.getBlockState(blockPos);
                    VoxelShape shape = blockState.getCollisionShape(level, blockPos);
                    if (shape.isEmpty()) continue;
                    shape = shape.move(x, y, z);
                    for (AABB part : shape.toAabbs()) {
                        if (part.intersects(box)) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A 1×1×1 cube centred on the camera point. The same box is used for collision, push-out and
     * the overlap test.
     */
    private static AABB cameraBox(Vec3 pos) {
        return new AABB(
            pos.x - 0.5, pos.y - 0.5, pos.z - 0.5,
            pos.x + 0.5, pos.y + 0.5, pos.z + 0.5);
    }

    private static final double LEASH_HORIZONTAL = 100.0;
    private static final double LEASH_VERTICAL = 100.0;

    /** Cylindrical leash: horizontally 100 blocks around the anchor, vertically [-100, 100]. */
    private static Vec3 clampToLeash(Vec3 pos) {
        Vec3 center = anchorPos;
        Vec3 offset = pos.subtract(center);
        double horiz = Math.sqrt(offset.x * offset.x + offset.z * offset.z);
        // Scales only the horizontal part back onto the 100-block circle. For example, an offset
        // of (120, y, 160) has horizontal length 200, is scaled by 0.5 to (60, y, 80), and y is
        // left for the vertical clamp.
        if (horiz > LEASH_HORIZONTAL) {
            double scale = LEASH_HORIZONTAL / horiz;
            offset = new Vec3(offset.x * scale, offset.y, offset.z * scale);
        }
        offset = new Vec3(offset.x, Mth.clamp((float) offset.y, (float) -LEASH_VERTICAL, (float) LEASH_VERTICAL), offset.z);
        return center.add(offset);
    }

    /** Axis-by-axis sweep test against block collision shapes near the camera. */
    private static Vec3 collide(Level level, Vec3 pos, Vec3 movement) {
        if (level == null) return movement;
        AABB startBox = cameraBox(pos);
        double mx = movement.x, my = movement.y, mz = movement.z;
        // The search area grows by the movement on each axis plus a half-block margin, so every
        // block the swept box could reach is included.
        AABB query = startBox.inflate(Math.abs(mx) + 0.5, Math.abs(my) + 0.5, Math.abs(mz) + 0.5);

        ArrayList<VoxelShape> shapes = new ArrayList<>();
        int minX = (int) Math.floor(query.minX), maxX = (int) Math.floor(query.maxX);
        int minY = (int) Math.floor(query.minY), maxY = (int) Math.floor(query.maxY);
        int minZ = (int) Math.floor(query.minZ), maxZ = (int) Math.floor(query.maxZ);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos blockPos = new BlockPos(x, y, z);
                    BlockState blockState = level.getBlockState(blockPos);
                    VoxelShape shape = blockState.getCollisionShape(level, blockPos);
                    if (!shape.isEmpty()) {
                        shapes.add(shape.move(x, y, z));
                    }
                }
            }
        }

        // Axes resolve in Y, X, Z order, each against the box already moved along the earlier
        // axes. Blocked vertical motion is settled first, so the camera slides along floors and
        // ceilings.
        AABB box = startBox;
        if (my != 0) {
            my = Shapes.collide(Direction.Axis.Y, box, shapes, my);
            box = box.move(0, my, 0);
        }
        if (mx != 0) {
            mx = Shapes.collide(Direction.Axis.X, box, shapes, mx);
            box = box.move(mx, 0, 0);
        }
        if (mz != 0) {
            mz = Shapes.collide(Direction.Axis.Z, box, shapes, mz);
            box = box.move(0, 0, mz);
        }
        return new Vec3(mx, my, mz);
    }

    private static void updateExitTransition(LocalPlayer player) {
        // The pre-increment makes the first tick's progress 1/duration and the last tick's
        // progress exactly 1. transitionDuration is at least 1, so this never divides by zero.
        float progress = Math.min(1f, (++transitionTick) / (float) transitionDuration);
        float eased = easeInOutCubic(progress);
        cameraPos = lerp(exitStartPos, exitEndPos, eased);
        cameraYaw = lerpAngle(exitStartYaw, exitEndYaw, eased);
        cameraPitch = lerpAngle(exitStartPitch, exitEndPitch, eased);
        if (progress >= 1f) finishExit(player);
    }

    private static void updateEnterTransition(LocalPlayer player) {
        float progress = Math.min(1f, (++transitionTick) / (float) transitionDuration);
        float eased = easeInOutCubic(progress);
        cameraPos = lerp(enterStartPos, enterEndPos, eased);
        cameraYaw = lerpAngle(enterStartYaw, enterEndYaw, eased);
        cameraPitch = lerpAngle(enterStartPitch, enterEndPitch, eased);
        if (progress >= 1f) {
            state = State.ACTIVE;
            transitionTick = 0;
            transitionDuration = 0;
            velocity = Vec3.ZERO;
        }
    }

    private static void finishExit(LocalPlayer player) {
        // restoreState resets the HUD, camera and entities first. The anchor angles are then
        // applied again so the player faces exactly as before entering.
        restoreState(player);
        player.setYRot(anchorYaw);
        player.setXRot(anchorPitch);
        player.yHeadRot = anchorYHeadRot;
        player.yBodyRot = anchorYBodyRot;
        state = State.INACTIVE;
        playerControl = false;
        transitionTick = 0;
        transitionDuration = 0;
        velocity = Vec3.ZERO;
        lastFreecamHealth = -1f;
    }

    // ---- multiplayer sync --------------------------------------------------

    /**
     * Set by the Fabric client entry once it has registered the sync. Forge and NeoForge have no
     * Fabric API, so there nothing is sent and no Fabric class is touched.
     */
    static boolean fabricSync;

    /** The remote body double and camera head shown for each other player in freecam. */
    private record Remote(RemotePlayer body, RemotePlayer head) {
    }

    private static final Map<UUID, Remote> REMOTES = new ConcurrentHashMap<>();

    /**
     * Shows another player's freecam state, passed on by the server, as a remote body double and
     * camera head, with ids from {@link #nextRemoteId()} kept in {@link #REMOTE_BODY_IDS} and
     * {@link #CAMERA_HEAD_IDS}.
     */
    static void showRemote(ClientLevel level, FreecamSyncPayload payload) {
        Remote remote = REMOTES.get(payload.player());
        if (!payload.active()) {
            if (remote != null) {
                forgetRemote(payload.player(), remote);
                level.removeEntity(remote.body().getId(), Entity.RemovalReason.DISCARDED);
                level.removeEntity(remote.head().getId(), Entity.RemovalReason.DISCARDED);
            }
            return;
        }
        if (remote == null) {
            PlayerInfo owner = Minecraft.getInstance().getConnection().getPlayerInfo(payload.player());
            if (owner == null) return;
            // Built as the local double and head are: a fresh UUID with the owner's name and
            // properties, and its skin where its body is loaded here.
            GameProfile profile = new GameProfile(UUID.randomUUID(), owner.getProfile().name(), owner.getProfile().properties());
            AbstractClientPlayer source = level.getPlayerByUUID(payload.player()) instanceof AbstractClientPlayer body ? body : null;
            remote = new Remote(new BodyDoubleEntity(level, profile, source), new CameraHeadEntity(level, profile, source));
            for (RemotePlayer entity : List.of(remote.body(), remote.head())) {
                entity.setId(nextRemoteId());
                entity.setNoGravity(true);
                entity.noPhysics = true;
                level.addEntity(entity);
            }
            REMOTE_BODY_IDS.add(remote.body().getId());
            CAMERA_HEAD_IDS.add(remote.head().getId());
            REMOTES.put(payload.player(), remote);
        }
        placeRemote(remote.body(), payload.bodyX(), payload.bodyY(), payload.bodyZ(), payload.bodyYaw(), payload.bodyPitch());
        placeRemote(remote.head(), payload.headX(), payload.headY(), payload.headZ(), payload.headYaw(), payload.headPitch());
    }

    /** The client left its world: the remotes went with its level. */
    static void clearRemotes() {
        REMOTES.forEach(FreecamHandler::forgetRemote);
    }

    private static void forgetRemote(UUID owner, Remote remote) {
        REMOTES.remove(owner);
        REMOTE_BODY_IDS.remove(remote.body().getId());
        CAMERA_HEAD_IDS.remove(remote.head().getId());
    }

    private static void placeRemote(RemotePlayer entity, double x, double y, double z, float yaw, float pitch) {
        entity.setOldPosAndRot();
        entity.setPos(x, y, z);
        entity.setYRot(yaw);
        entity.setXRot(pitch);
        entity.setYHeadRot(yaw);
        entity.setYBodyRot(yaw);
    }

    /**
     * Send the local player's freecam state to the server every tick while
     * engaged, and for a few ticks after it ends.
     */
    private static void syncPayload() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // ENTERING and EXITING also count as active, so the server keeps receiving positions
        // during transitions.
        boolean active = state != State.INACTIVE;
        if (active) {
            sendSync(true);
            lastSentActive = true;
            inactiveSendFrames = 0;
        } else if (lastSentActive) {
            // First inactive frame after exit: send a few times so the server
            // never misses the cleanup packet.
            sendSync(false);
            lastSentActive = false;
            inactiveSendFrames = 10;
        } else if (inactiveSendFrames > 0) {
            sendSync(false);
            inactiveSendFrames--;
        }
    }

    private static void sendSync(boolean active) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        if (!fabricSync || !ClientPlayNetworking.canSend(FreecamSyncPayload.TYPE)) return;

        // The fallbacks apply only if the anchor or camera position is null. Once enter has run,
        // the frozen values are sent, and they are sent again after exit.
        Vec3 body = anchorPos != null ? anchorPos : mc.player.position();
        // The camera position is the eye point; the head position sent is
        // eye + (0, -0.95, 0).
        double headX = cameraPos != null ? cameraPos.x : mc.player.getEyePosition().x;
        double headY = cameraPos != null ? cameraPos.y - 0.95 : mc.player.getEyePosition().y - 0.95;
        double headZ = cameraPos != null ? cameraPos.z : mc.player.getEyePosition().z;
        FreecamSyncPayload payload = new FreecamSyncPayload(
            mc.player.getUUID(), active, false,
            body.x, body.y, body.z,
            headX, headY, headZ,
            anchorYaw, anchorPitch,
            cameraYaw, cameraPitch);
        ClientPlayNetworking.send(payload);
    }

    // ---- queries for render-time hooks -------------------------------------

    /**
     * True if the given player is flying, gliding with an elytra, or is
     * airborne while wearing an elytra.
     */
    public static boolean isFlyingNow(LocalPlayer player) {
        if (player == null) return false;
        if (player.getAbilities().flying) return true;
        if (player.isFallFlying()) return true;
        // The elytra case counts only while airborne. Standing on the ground wearing one returns
        // false.
        if (!player.onGround() && player.getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA)) return true;
        return false;
    }

    // ---- speed control (called from scroll hook) ---------------------------

    /** Multiply the free-cam move speed by scroll delta (up = faster, down = slower). */
    public static void adjustSpeed(double scrollDelta) {
        // Ignored outside ACTIVE, so scrolling during a transition does not change speed.
        if (state != State.ACTIVE || scrollDelta == 0) return;
        // Each scroll notch multiplies the speed by 1.1, and the result is clamped to [0.1, 10].
        // For example, from 1.0 one notch up gives 1.1 (shown as "1.1"). Reaching 10 takes about
        // 24 notches.
        double factor = Math.pow(1.1, scrollDelta);
        speedScale = Mth.clamp(speedScale * factor, MIN_SPEED_SCALE, MAX_SPEED_SCALE);
        // Show the new speed as an overlay message.
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.gui.hud.setOverlayMessage(
                Component.translatable("smooth_freecam.speed",
                    String.format("%.1f", speedScale)),
                true);
        }
    }

    // ---- internals ---------------------------------------------------------

    /** Mirror free-cam position each tick onto the persistent camera anchor. */
    private static void syncCameraAnchor() {
        if (cameraAnchor == null) return;
        // Copies the current transform into the old fields before moving, so the client camera
        // interpolates from last tick's position to this one.
        cameraAnchor.setOldPosAndRot();
        cameraAnchor.setPos(cameraPos.x, cameraPos.y, cameraPos.z);
        cameraAnchor.setYRot(cameraYaw);
        cameraAnchor.setXRot(cameraPitch);
    }

    public static void reset() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player != null) {
            // With a player present, the full restore removes the client entities. Without one,
            // the references are only dropped and the level and camera are left alone, but the
            // HUD and camera type outlive the world and are given back.
            restoreState(player);
        } else {
            if (state != State.INACTIVE) {
                if (mc.gui.hud.isHidden() != savedHideGui) mc.gui.hud.toggle();
                if (savedCameraType != null) mc.options.setCameraType(savedCameraType);
            }
            cameraAnchor = null;
            savedCameraEntity = null;
            bodyDouble = null;
        }
        state = State.INACTIVE;
        playerControl = false;
        transitionTick = 0;
        transitionDuration = 0;
        velocity = Vec3.ZERO;
        lastFreecamHealth = -1f;
    }

    /**
     * Undo all the client-side tweaks made on {@link #enter}: clear the camera
     * anchor, restore the previously-stored camera entity, restore the
     * player's noPhysics flag, and restore the HUD/camera-type. Safe to
     * call when partial state setup missed some steps.
     */
    private static void restoreState(LocalPlayer player) {
        player.noPhysics = hadNoPhysics;
        Minecraft mc = Minecraft.getInstance();
        // Toggles only when the HUD state differs from the saved one, so calling this more than
        // once leaves the HUD as saved.
        if (mc.gui.hud.isHidden() != savedHideGui) mc.gui.hud.toggle();
        if (savedCameraType != null) mc.options.setCameraType(savedCameraType);
        if (mc.level != null) {
            Camera camera = mc.gameRenderer.mainCamera();
            // Falls back to the player when no previous camera entity was saved.
            camera.setEntity(savedCameraEntity != null ? savedCameraEntity : player);
            snapCameraEyeHeight(camera);
        }
        removeBodyDouble(mc);
        removeCameraHead(mc);
        cameraAnchor = null;
        savedCameraEntity = null;
    }

    /**
     * Set the cached eyeHeight / eyeHeightOld fields on {@link Camera} to the
     * focused entity's current eye height, so the camera doesn't interpolate
     * from a stale value after switching entities.
     */
    private static void snapCameraEyeHeight(Camera camera) {
        Entity entity = camera.entity();
        if (entity == null) return;
        float eyeHeight = entity.getEyeHeight();
        try {
            // Sets both the current and the previous cached eye height, so no interpolation
            // happens from the old entity's height.
            if (CAMERA_EYE_HEIGHT != null) CAMERA_EYE_HEIGHT.setFloat(camera, eyeHeight);
            if (CAMERA_EYE_HEIGHT_OLD != null) CAMERA_EYE_HEIGHT_OLD.setFloat(camera, eyeHeight);
        } catch (ReflectiveOperationException ignored) {}
    }

    private static Vec3 lerp(Vec3 from, Vec3 to, float t) {
        return new Vec3(
            from.x + (to.x - from.x) * t,
            from.y + (to.y - from.y) * t,
            from.z + (to.z - from.z) * t
        );
    }

    private static float lerpAngle(float from, float to, float t) {
        // Wrapping the difference takes the short way round. For example, going from 350 to 10
        // moves +20 degrees, not -340.
        return from + Mth.wrapDegrees(to - from) * t;
    }

    private static float easeInOutCubic(float t) {
        // At t=0.25 this gives 0.0625, and at t=0.75 it gives 0.9375. Both ends map exactly to 0
        // and 1.
        return t < 0.5f ? 4f * t * t * t : 1f - (float) Math.pow(-2f * t + 2f, 3) / 2f;
    }
}
