package org.teltelio.net.smoothfreecam;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.phys.Vec3;

public final class FreecamHandler {
	/**
	 * Lifecycle is INACTIVE to ACTIVE in enter(), ACTIVE to EXITING in beginExit(), and EXITING to
	 * INACTIVE in finishExit(). reset() returns to INACTIVE from any state.
	 */
	private enum State { INACTIVE, ACTIVE, EXITING }

	// Anchor: where the player stays frozen.
	private static State state = State.INACTIVE;
	private static Vec3 anchorPos = Vec3.ZERO;
	private static float anchorYaw, anchorPitch, anchorYHeadRot, anchorYBodyRot;

	// Camera: free-flight position/orientation while active.
	private static Vec3 cameraPos = Vec3.ZERO;
	private static Vec3 velocity = Vec3.ZERO;
	private static float cameraYaw, cameraPitch;

	// Exit transition (camera glide from cameraPos back to the player's view).
	private static Vec3 exitStartPos = Vec3.ZERO, exitEndPos = Vec3.ZERO;
	private static float exitStartYaw, exitStartPitch, exitEndYaw, exitEndPitch;
	private static int transitionTick, transitionDuration;

	// Saved client state, restored on exit.
	private static boolean hadNoPhysics;
	private static boolean savedHideGui, savedBobView;
	private static CameraType savedCameraType;
	private static Marker cameraAnchor;
	private static Entity savedCameraEntity;

	// Player-shaped stand-in left in the player's place while you fly away.
	private static RemotePlayer bodyDouble;
	/**
	 * Fixed id given to every body double. removeBodyDouble removes the entity by this id through
	 * getId().
	 */
	private static final int BODY_DOUBLE_ENTITY_ID = -2147479406;

	// Runtime speed multiplier applied to Config.moveSpeed (scroll wheel).
	private static double speedScale = 1.0;
	private static final double MIN_SPEED_SCALE = 0.1, MAX_SPEED_SCALE = 10.0;

	// Sub-mode of ACTIVE: camera flies freely (camera control) or player moves while camera stays (player control).
	private static boolean playerControl;

	// Guarded reflection on Camera.eyeHeight(Old): keeps the view stable at the target.
	private static final Field CAMERA_EYE_HEIGHT;
	private static final Field CAMERA_EYE_HEIGHT_OLD;
	private static final Field WALK_SPEED, WALK_SPEED_OLD, WALK_POSITION, WALK_POSITION_SCALE;
	private static final Field LIVING_SWING_STATE;
	private static final Field SWING_CURRENT, SWING_TICKS, SWING_OLD_ANIMATION, SWING_ANIMATION;
	static {
		Field eyeHeight = null, eyeHeightOld = null;
		try { eyeHeight = Camera.class.getDeclaredField("eyeHeight"); eyeHeight.setAccessible(true); }
		catch (ReflectiveOperationException ignored) { }
		try { eyeHeightOld = Camera.class.getDeclaredField("eyeHeightOld"); eyeHeightOld.setAccessible(true); }
		catch (ReflectiveOperationException ignored) { }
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

	private FreecamHandler() {}

	// -------------------------------------------------------------------------
	// Queries
	// -------------------------------------------------------------------------

	/** True once the camera is actively flying around (not during the exit transition). */
	public static boolean isActive() {
		return state == State.ACTIVE;
	}

	/** True while exiting freecam, waiting for the camera to glide home. */
	public static boolean isTransitioning() {
		return state == State.EXITING;
	}

	/** True during any freecam phase (active or exit transition). */
	public static boolean isEngaged() {
		return state != State.INACTIVE;
	}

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

	// -------------------------------------------------------------------------
	// Activation
	// -------------------------------------------------------------------------

	/** Toggle freecam on/off for the local player. Client main thread only. */
	public static void toggle() {
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		if (player == null || ClientGuiAccess.getScreen(mc) != null) return;

		// Can't enter while dead or riding something.
		if (player.isDeadOrDying() || player.isPassenger()) return;

		// A toggle during EXITING is ignored, so the glide cannot be interrupted or restarted.
		if (state == State.INACTIVE) {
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

	private static void enter(LocalPlayer player) {
		Minecraft mc = Minecraft.getInstance();

		// Snapshot everything we may overwrite.
		anchorPos = player.position();
		anchorYaw = player.getYRot();
		anchorPitch = player.getXRot();
		anchorYHeadRot = player.yHeadRot;
		anchorYBodyRot = player.yBodyRot;
		// Start the camera at the player's eye position, looking in the player's current view direction.
		Vec3 eyePos = player.getEyePosition();
		cameraPos = eyePos;
		velocity = Vec3.ZERO;
		cameraYaw = anchorYaw;
		cameraPitch = anchorPitch;
		speedScale = 1.0;
		playerControl = false;

		// The original value is kept so restoreState and switchToPlayerControl can put it back.
		hadNoPhysics = player.noPhysics;
		player.noPhysics = true;

		savedHideGui = ClientGuiAccess.isHudHidden(mc);
		ClientGuiAccess.setHudHidden(mc, true);

		savedBobView = mc.options.bobView().get();
		mc.options.bobView().set(false);

		savedCameraType = mc.options.getCameraType();
		mc.options.setCameraType(CameraType.FIRST_PERSON);

		// Give the first-person camera its own marker entity so it follows the marker, never the player.
		cameraAnchor = ClientGuiAccess.createMarker(mc.level);
		cameraAnchor.setPos(eyePos.x, eyePos.y, eyePos.z);
		cameraAnchor.setYRot(cameraYaw);
		cameraAnchor.setXRot(cameraPitch);
		// Old position and rotation are set equal to the new ones so the first frame does not
		// interpolate from the marker's initial position.
		cameraAnchor.setOldPosAndRot();

		Camera camera = ClientGuiAccess.getMainCamera(mc);
		// restoreState falls back to the player when this is null.
		savedCameraEntity = camera.entity();
		camera.setEntity(cameraAnchor);
		snapCameraEyeHeight(camera);

		// This must run after the anchor snapshot, because spawnBodyDouble reads anchorPos and the
		// anchor rotations.
		spawnBodyDouble(mc, player);

		transitionDuration = 0;
		transitionTick = 0;
		state = State.ACTIVE;
	}

	// -------------------------------------------------------------------------
	// Body double
	// -------------------------------------------------------------------------

	/**
	 * Body double backed by the real player's skin and model customisation. It stands in for the
	 * frozen player.
	 */
	private static final class BodyDoubleEntity extends RemotePlayer {
		private final PlayerSkin skin;
		BodyDoubleEntity(ClientLevel level, GameProfile profile, LocalPlayer source) {
			super(level, profile);
			this.skin = source.getSkin();
			this.getEntityData().set(DATA_PLAYER_MODE_CUSTOMISATION,
				source.getEntityData().get(DATA_PLAYER_MODE_CUSTOMISATION));
		}
		@Override
		public PlayerSkin getSkin() {
			return skin;
		}
	}

	private static void spawnBodyDouble(Minecraft mc, LocalPlayer player) {
		if (mc.level == null) return;
		GameProfile original = player.getGameProfile();
		// A fresh UUID keeps the double distinct from the real player, while the name and profile
		// properties are carried over.
		GameProfile doubleProfile = new GameProfile(UUID.randomUUID(), original.name(), original.properties());
		RemotePlayer body = new BodyDoubleEntity(mc.level, doubleProfile, player);
		body.setId(BODY_DOUBLE_ENTITY_ID);
		body.setPos(anchorPos.x, anchorPos.y, anchorPos.z);
		// Only the position is captured as "old" at this point. The rotation O fields are assigned
		// explicitly below, after the rotation is set.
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
			// Copies, so the double never holds the same stack objects as the player's inventory.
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

	// -------------------------------------------------------------------------
	// Control mode switching
	// -------------------------------------------------------------------------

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
		bodyDouble.setPos(anchorPos.x, anchorPos.y, anchorPos.z);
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

	// -------------------------------------------------------------------------
	// Exit transition
	// -------------------------------------------------------------------------

	/** Drop out of player control if needed, then glide from cameraPos back to the player's eyes. */
	private static void beginExit(LocalPlayer player) {
		Minecraft mc = Minecraft.getInstance();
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
				Camera camera = ClientGuiAccess.getMainCamera(mc);
				camera.setEntity(cameraAnchor);
				snapCameraEyeHeight(camera);
			}
			parkBodyDoubleAtAnchor();
		}
		exitStartPos = cameraPos;
		// Partial tick 1.0 takes the eye position at the current tick rather than an interpolated
		// frame value.
		exitEndPos = player.getEyePosition(1.0f);
		exitStartYaw = cameraYaw;
		exitStartPitch = cameraPitch;
		exitEndYaw = anchorYaw;
		exitEndPitch = anchorPitch;
		velocity = Vec3.ZERO;

		// The floor of 1 keeps updateExitTransition from dividing by zero. A configured 0 or a
		// negative value gives a one-tick glide.
		transitionDuration = Math.max(1, Config.transitionTicks);
		transitionTick = 0;
		state = State.EXITING;
	}

	// -------------------------------------------------------------------------
	// Per-tick
	// -------------------------------------------------------------------------

	/** Advance the freecam camera by one tick. */
	public static void clientTick(Minecraft mc) {
		LocalPlayer player = mc.player;
		// With no player, reset() only drops references and never touches the level.
		if (player == null) {
			// Player gone (world exit/death screen): drop freecam state without touching the level.
			reset();
			return;
		}

		if (state == State.INACTIVE) return;

		// Bail out if anything ended the player's control: death or a vehicle.
		if (player.isDeadOrDying() || player.isPassenger()) {
			reset();
			return;
		}

		// Player control skips look capture and freezing, so the body moves under normal physics.
		// Only the double and the marker are kept in sync.
		if (state == State.ACTIVE && playerControl) {
			suppressViewBob(player);
			// Stop horizontal drift when there is no movement input.
			if (player.input != null && player.input.getMoveVector().lengthSquared() < 1.0E-6f) {
				Vec3 delta = player.getDeltaMovement();
				if (delta.x != 0.0 || delta.z != 0.0) {
					player.setDeltaMovement(0.0, delta.y, 0.0);
				}
			}
			syncBodyDoubleToPlayer(player);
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

		ClientGuiAccess.setHudHidden(mc, true);
		suppressViewBob(player);

		// Swallow the player's own look delta.
		captureLook(player);

		// Keep the player frozen at the anchor (also swallows residual gravity/knockback/etc).
		freezePlayer(player);

		if (state == State.ACTIVE) {
			updateMovement(mc);
		} else if (state == State.EXITING) {
			updateExitTransition(player);
		}

		// This runs last so the marker receives the position and rotation computed this tick.
		syncCameraAnchor();
	}

	/** Keep the player's bob values neutral so the view does not sway. */
	private static void suppressViewBob(LocalPlayer player) {
		player.yBob = 0.0f;
		player.xBob = 0.0f;
		player.yBobO = 0.0f;
		player.xBobO = 0.0f;
	}

	// -------------------------------------------------------------------------
	// Look swallowing
	// -------------------------------------------------------------------------

	/**
	 * Moves the mouse delta applied to the player's rotation onto the free camera, then snaps the
	 * player back to the anchor rotation so the player model's facing does not change.
	 */
	public static void captureLook(LocalPlayer player) {
		if (state != State.ACTIVE || playerControl || player == null) return;

		// The player is snapped back to the anchor rotation after every captured delta, so this
		// difference is only the mouse movement since the last snap.
		float dyaw = player.getYRot() - anchorYaw;
		float dpitch = player.getXRot() - anchorPitch;

		if (dyaw == 0.0f && dpitch == 0.0f) return;

		// Yaw is left unbounded here, and lerpAngle handles the wrap on exit.
		cameraYaw += dyaw;
		// Keep pitch within the vertical range so the view never turns upside-down.
		cameraPitch = Mth.clamp(cameraPitch + dpitch, -90.0f, 90.0f);

		// Snap the player back to the anchor so the player model does not move.
		player.setYRot(anchorYaw);
		player.setXRot(anchorPitch);
		// Previous-frame values must be frozen too, otherwise the model would interpolate
		// from the turned rotation and visibly spin in place.
		player.yRotO = anchorYaw;
		player.xRotO = anchorPitch;
		player.yHeadRot = anchorYHeadRot;
		player.yHeadRotO = anchorYHeadRot;
		player.yBodyRot = anchorYBodyRot;
		player.yBodyRotO = anchorYBodyRot;

		if (cameraAnchor != null) {
			cameraAnchor.setYRot(cameraYaw);
			cameraAnchor.setXRot(cameraPitch);
			cameraAnchor.yRotO = cameraYaw;
			cameraAnchor.xRotO = cameraPitch;
		}
	}

	// -------------------------------------------------------------------------
	// Player freeze
	// -------------------------------------------------------------------------

	/**
	 * Pin the player's logical state to the anchor. Physical player movement is allowed in
	 * ACTIVE player control and returns to this freeze when camera control takes ownership.
	 */
	private static void freezePlayer(LocalPlayer player) {
		player.setPos(anchorPos.x, anchorPos.y, anchorPos.z);
		player.xo = anchorPos.x; player.yo = anchorPos.y; player.zo = anchorPos.z;
		player.xOld = anchorPos.x; player.yOld = anchorPos.y; player.zOld = anchorPos.z;
		player.setDeltaMovement(Vec3.ZERO);
		player.fallDistance = 0.0;
		player.hurtTime = 0;
		player.noPhysics = true;
		// Rotation is normally already correct from captureLook(); reassert it defensively.
		player.setYRot(anchorYaw);
		player.setXRot(anchorPitch);
		player.yRotO = anchorYaw;
		player.xRotO = anchorPitch;
		player.yHeadRot = anchorYHeadRot;
		player.yHeadRotO = anchorYHeadRot;
		player.yBodyRot = anchorYBodyRot;
		player.yBodyRotO = anchorYBodyRot;
		// This repeats the head rotation through the setter after the direct field writes above.
		player.setYHeadRot(anchorYHeadRot);
	}

	// -------------------------------------------------------------------------
	// Movement
	// -------------------------------------------------------------------------

	private static void updateMovement(Minecraft mc) {
		// The result is in blocks per tick, because cameraPos advances by velocity once per tick.
		// It equals moveSpeed × speedScale, times sprintMultiplier while sprint is held.
		float maxSpeed = (float) (Config.moveSpeed * speedScale);
		if (mc.options.keySprint.isDown()) {
			maxSpeed *= (float) Config.sprintMultiplier;
		}

		Vec3 wish = Vec3.ZERO;

		// Free-look basis: WASD follow the camera, just like vanilla spectator flight.
		Vec3 forward = Vec3.directionFromRotation(cameraPitch, cameraYaw);
		// Pitch 0 keeps strafing horizontal whatever the camera pitch. Yaw + 90 points to the
		// camera's right.
		Vec3 right = Vec3.directionFromRotation(0.0f, cameraYaw + 90.0f);

		if (mc.options.keyUp.isDown()) wish = wish.add(forward);
		if (mc.options.keyDown.isDown()) wish = wish.subtract(forward);
		if (mc.options.keyLeft.isDown()) wish = wish.subtract(right);
		if (mc.options.keyRight.isDown()) wish = wish.add(right);
		// Jump and sneak move along world Y, not along the camera's up axis.
		if (mc.options.keyJump.isDown()) wish = wish.add(0.0, 1.0, 0.0);
		if (mc.options.keyShift.isDown()) wish = wish.add(0.0, -1.0, 0.0);

		float accel = (float) Config.acceleration;
		float friction = (float) Config.friction;

		if (wish.lengthSqr() > 1.0E-6) {
			// Normalizing keeps diagonals from being faster. With accel 0.2 and a target of 1.0,
			// velocity goes 0.2, 0.36, 0.488, and so on.
			Vec3 wishDir = wish.normalize().scale(maxSpeed);
			// Ease velocity towards the desired velocity for a smooth feel.
			velocity = velocity.add(wishDir.subtract(velocity).scale(accel));
		} else {
			// No input: quickly glide to a stop.
			velocity = velocity.scale(1.0 - friction);
			if (velocity.lengthSqr() < 1.0E-5) velocity = Vec3.ZERO;
		}

		cameraPos = cameraPos.add(velocity);
	}

	// -------------------------------------------------------------------------
	// Exit transition
	// -------------------------------------------------------------------------

	private static void updateExitTransition(LocalPlayer player) {
		transitionTick++;
		// For example, with a duration of 20, tick 10 gives progress 0.5 and eased 0.5, and tick 5
		// gives 0.25 and eased 0.0625.
		float progress = Math.min(1.0f, transitionTick / (float) transitionDuration);
		float eased = easeInOutCubic(progress);

		cameraPos = lerp(exitStartPos, exitEndPos, eased);
		cameraYaw = lerpAngle(exitStartYaw, exitEndYaw, eased);
		cameraPitch = lerpAngle(exitStartPitch, exitEndPitch, eased);

		// The final tick lands exactly on the end pose before control is handed back.
		if (progress >= 1.0f) {
			finishExit(player);
		}
	}

	private static void finishExit(LocalPlayer player) {
		// Clear leftover motion and animation before handing control back.
		player.setDeltaMovement(Vec3.ZERO);
		player.walkAnimation.stop();
		clearSwing(player);
		// restoreState swaps the camera entity back and removes the double. The anchor rotation is
		// applied afterwards, so the player looks where the camera ended.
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
	}

	// -------------------------------------------------------------------------
	// Public adjustments
	// -------------------------------------------------------------------------

	/** Scale flight speed by {@code scrollDelta} steps. */
	public static void adjustSpeed(double scrollDelta) {
		if (!isCameraControl() || scrollDelta == 0.0) return;
		// Each scroll step multiplies the scale by 1.1. Ten steps up from 1.0 give about 2.59, and
		// the result is clamped to 0.1 through 10.
		double factor = Math.pow(1.1, scrollDelta);
		speedScale = Mth.clamp(speedScale * factor, MIN_SPEED_SCALE, MAX_SPEED_SCALE);
		Minecraft mc = Minecraft.getInstance();
		if (mc.player != null) {
			ClientGuiAccess.setOverlayMessage(mc,
				Component.translatable("smooth_freecam.speed",
					String.format("%.1f", speedScale)),
				true);
		}
	}

	// -------------------------------------------------------------------------
	// Body double sync
	// -------------------------------------------------------------------------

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
			// This local `state` is the swing-state object and shadows the static freecam State
			// field.
			Object state = LIVING_SWING_STATE.get(entity);
			SWING_CURRENT.set(state, null);
			SWING_TICKS.setInt(state, 0);
			SWING_OLD_ANIMATION.setFloat(state, 0.0f);
			SWING_ANIMATION.setFloat(state, 0.0f);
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

	private static void syncCameraAnchor() {
		if (cameraAnchor == null) return;
		// Order matters here. The old position must be taken before setPos, so the marker
		// interpolates from last tick's camera position to this tick's. Reversing the two calls
		// makes the previous and current positions equal, so the view moves in per-tick jumps.
		cameraAnchor.setOldPosAndRot();
		cameraAnchor.setPos(cameraPos.x, cameraPos.y, cameraPos.z);
		cameraAnchor.setYRot(cameraYaw);
		cameraAnchor.setXRot(cameraPitch);
	}

	// -------------------------------------------------------------------------
	// Reset / restore
	// -------------------------------------------------------------------------

	/** Fully deactivate freecam and restore all saved state. Safe to call multiple times. */
	public static void reset() {
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;

		// While a player still exists, deactivation always restores authoritative state.
		if (player != null) {
			// Restores the physics flag, HUD, bobbing, camera type and camera entity, and removes
			// the double.
			restoreState(player);
		} else {
			// Level is gone already (e.g. disconnect): drop our reference without touching it. The
			// HUD, bobbing and camera type outlive the world, so they are given back.
			if (state != State.INACTIVE) {
				ClientGuiAccess.setHudHidden(mc, savedHideGui);
				mc.options.bobView().set(savedBobView);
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
	}

	private static void restoreState(LocalPlayer player) {
		player.noPhysics = hadNoPhysics;
		Minecraft mc = Minecraft.getInstance();
		ClientGuiAccess.setHudHidden(mc, savedHideGui);
		mc.options.bobView().set(savedBobView);
		if (savedCameraType != null) {
			mc.options.setCameraType(savedCameraType);
		}
		if (mc.level != null) {
			Camera camera = ClientGuiAccess.getMainCamera(mc);
			// The render Camera gets the saved entity back, or the player if none was saved.
			camera.setEntity(savedCameraEntity != null ? savedCameraEntity : player);
			// Sync the camera's eye height with the restored entity.
			snapCameraEyeHeight(camera);
		}
		removeBodyDouble(mc);
		cameraAnchor = null;
		savedCameraEntity = null;
	}

	/**
	 * Snap the camera's current and previous eye height straight to the camera entity's eye height,
	 * so the view does not ease between entities.
	 */
	private static void snapCameraEyeHeight(Camera camera) {
		Entity entity = camera.entity();
		// With no camera entity, there is no eye height to copy, so both fields are left as they
		// are.
		if (entity == null) return;
		float eyeHeight = entity.getEyeHeight();
		try {
			if (CAMERA_EYE_HEIGHT != null) CAMERA_EYE_HEIGHT.setFloat(camera, eyeHeight);
			if (CAMERA_EYE_HEIGHT_OLD != null) CAMERA_EYE_HEIGHT_OLD.setFloat(camera, eyeHeight);
		} catch (ReflectiveOperationException ignored) {
			// Leave the vanilla eye-height values in place rather than corrupt the renderer.
		}
	}

	// -------------------------------------------------------------------------
	// Math helpers
	// -------------------------------------------------------------------------

	private static Vec3 lerp(Vec3 from, Vec3 to, float t) {
		return new Vec3(
			from.x + (to.x - from.x) * t,
			from.y + (to.y - from.y) * t,
			from.z + (to.z - from.z) * t
		);
	}

	/** Shortest-path angle interpolation so yaw prefers the +/-180 shortest rotation. */
	private static float lerpAngle(float from, float to, float t) {
		// Yaw accumulates in captureLook without wrapping, so this wrap is what keeps the exit
		// glide short. For example, from 350 to 10 gives wrapDegrees(-340) = 20, so the camera
		// turns +20 and ends at 370, which faces the same way as 10.
		float delta = Mth.wrapDegrees(to - from);
		return from + delta * t;
	}

	private static float easeInOutCubic(float t) {
		// The curve is 0.5 at both sides of t = 0.5, so it is continuous there. t = 0.75 gives 1 −
		// 0.5³/2 = 0.9375.
		return t < 0.5f ? 4.0f * t * t * t : 1.0f - (float) Math.pow(-2.0f * t + 2.0f, 3.0) / 2.0f;
	}

}
