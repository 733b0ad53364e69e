package org.teltelio.net.smoothfreecam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;


import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.class_1299;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.game.Game;
import standin.game.Network;
import standin.game.Submissions;
import standin.Logs;
import standin.loader.Loader;

/** The jobs every loader's entry classes carry, run once under each loader by its subclass. */
abstract class FreecamJobs {
    static String startLog;
    final Minecraft mc = Minecraft.getInstance();
    Game game;
    LocalPlayer player;
    Player serverPlayer;

    abstract String loaderLine();

    @BeforeAll
    static void start() {
        startLog = Logs.captured(Loader::start);
    }

    @BeforeEach
    void world() {
        game = new Game();
        game.server.setFloor(63);
        game.client.setFloor(63);
        player = game.joinLocalPlayer(0.5, 64, 0.5);
        serverPlayer = (Player) game.server.getEntity(player.getId());
        game.tick();
    }

    @AfterEach
    void leave() {
        FreecamHandler.reset();
    }

    KeyMapping key(String name) {
        return mc.options.mapping(name);
    }

    void press(KeyMapping key) {
        mc.setKey(key.getKey(), true);
        game.tick();
        mc.setKey(key.getKey(), false);
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) game.tick();
    }

    void enterFully() {
        press(key("key.smooth_freecam.toggle"));
        ticks(Config.transitionTicks - 1);
        assertTrue(FreecamHandler.isActive());
    }

    // ── Job 1 ──

    @Test
    void startRegistersBothKeysAndLogs() {
        assertTrue(startLog.contains(loaderLine()), startLog);
        KeyMapping toggle = key("key.smooth_freecam.toggle");
        KeyMapping control = key("key.smooth_freecam.toggle_control");
        assertEquals(63, toggle.getKey().value());
        assertEquals(30, control.getKey().value());
        assertEquals("smooth_freecam:category", toggle.getCategory().id().toString());
        assertTrue(mc.options.categories.contains(toggle.getCategory()));
    }

    // ── Job 2 ──

    @Test
    void toggleGlidesInFreezesHidesAndGlidesBackRestoring() {
        Vec3 eye = player.getEyePosition();
        press(key("key.smooth_freecam.toggle"));
        assertTrue(FreecamHandler.isEngaged() && !FreecamHandler.isActive(), "the entry glide");
        assertTrue(mc.gui.hud.isHidden());
        assertInstanceOf(Marker.class, mc.gameRenderer.mainCamera().entity(), "the camera follows the marker");
        Entity bodyDouble = mc.level.getEntity(FreecamHandler.getBodyDoubleId());
        assertNotNull(bodyDouble);
        assertEquals(player.getY() - 0.6, bodyDouble.getY(), 1e-9);
        assertNotNull(mc.level.getEntity(FreecamHandler.getCameraHeadId()));

        ticks(Config.transitionTicks - 1);
        assertTrue(FreecamHandler.isActive());
        Vec3 camera = FreecamHandler.getCameraPos();
        assertEquals(eye.x, camera.x, 1e-6);
        assertEquals(eye.y + 0.7, camera.y, 1e-6);
        assertEquals(eye.z - 2.0, camera.z, 1e-6, "two blocks behind, 0.7 up");
        mc.options.keyUp.setDown(true);
        ticks(5);
        mc.options.keyUp.setDown(false);
        assertEquals(0.5, player.getZ(), 1e-9, "the body stays frozen");

        press(key("key.smooth_freecam.toggle"));
        assertTrue(FreecamHandler.isTransitioning());
        ticks(Config.transitionTicks - 1);
        assertFalse(FreecamHandler.isEngaged());
        assertFalse(mc.gui.hud.isHidden());
        assertSame(player, mc.gameRenderer.mainCamera().entity());
        assertNull(mc.level.getEntity(FreecamHandler.getBodyDoubleId()));
        assertNull(mc.level.getEntity(FreecamHandler.getCameraHeadId()));
    }

    @Test
    void noEntryWithAScreenOpenDeadRidingOrFlying() {
        KeyMapping toggle = key("key.smooth_freecam.toggle");
        mc.setScreen(new LevelLoadingScreen());
        press(toggle);
        mc.setScreen(null);
        assertFalse(FreecamHandler.isEngaged(), "a screen is open");

        player.getAbilities().flying = true;
        press(toggle);
        player.getAbilities().flying = false;
        assertFalse(FreecamHandler.isEngaged(), "flying");

        Entity boat = game.spawn(level -> class_1299.field_6121.method_5883(level), 2.5, 64, 0.5);
        player.startRiding(boat);
        press(toggle);
        player.stopRiding();
        assertFalse(FreecamHandler.isEngaged(), "riding");
    }

    // ── Job 3 ──

    @Test
    void keysFlyTheCameraWithAccelerationFrictionCollisionAndLeash() {
        enterFully();
        Vec3 start = FreecamHandler.getCameraPos();
        double max = Config.moveSpeed;
        mc.options.keyUp.setDown(true);
        game.tick();
        double v1 = max * Config.acceleration;
        assertEquals(start.z + v1, FreecamHandler.getCameraPos().z, 1e-6, "yaw 0 looks along +z");
        game.tick();
        double v2 = v1 + (max - v1) * Config.acceleration;
        assertEquals(start.z + v1 + v2, FreecamHandler.getCameraPos().z, 1e-6);
        mc.options.keyUp.setDown(false);
        double before = FreecamHandler.getCameraPos().z;
        game.tick();
        assertEquals(before + v2 * (1 - Config.friction), FreecamHandler.getCameraPos().z, 1e-6, "friction");

        double y = FreecamHandler.getCameraPos().y;
        mc.options.keyJump.setDown(true);
        ticks(3);
        mc.options.keyJump.setDown(false);
        assertTrue(FreecamHandler.getCameraPos().y > y, "jump climbs");
        y = FreecamHandler.getCameraPos().y;
        mc.options.keyShift.setDown(true);
        ticks(3);
        mc.options.keyShift.setDown(false);
        assertTrue(FreecamHandler.getCameraPos().y < y, "sneak sinks");

        // A wall three blocks ahead stops the 1x1x1 camera box at its face.
        ticks(40);
        Vec3 at = FreecamHandler.getCameraPos();
        int wallZ = (int) Math.floor(at.z) + 3;
        for (int x = -3; x <= 3; x++) for (int dy = -3; dy <= 3; dy++) {
            game.client.setBlock(new BlockPos(x, (int) Math.floor(at.y) + dy, wallZ), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        }
        mc.options.keyUp.setDown(true);
        ticks(30);
        mc.options.keyUp.setDown(false);
        assertEquals(wallZ - 0.5, FreecamHandler.getCameraPos().z, 1e-6);

        // Turning the view turns the flight: yaw +90 looks along -x.
        mc.turn(600, 0);
        double x = FreecamHandler.getCameraPos().x;
        mc.options.keyUp.setDown(true);
        ticks(3);
        assertTrue(FreecamHandler.getCameraPos().x < x - 0.1);

        double savedSpeed = Config.moveSpeed;
        Config.moveSpeed = 10;
        mc.options.keySprint.setDown(true);
        ticks(40);
        mc.options.keySprint.setDown(false);
        mc.options.keyUp.setDown(false);
        Config.moveSpeed = savedSpeed;
        Vec3 off = FreecamHandler.getCameraPos().subtract(FreecamHandler.getAnchorPos());
        assertEquals(100.0, Math.sqrt(off.x * off.x + off.z * off.z), 1e-6, "the leash holds it 100 blocks out");
    }

    // ── Job 5 ──

    /** Draws the body double and hands back its model as posed. */
    PlayerModel drawn(Entity bodyDouble) {
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        dispatcher.submit(bodyDouble, 0, new PoseStack(), new Submissions());
        return ((AvatarRenderer) (Object) dispatcher.getRenderer(bodyDouble)).getModel();
    }

    @Test
    void controlKeyLetsTheBodyWalkAndReanchorsIt() {
        enterFully();
        double seatedY = mc.level.getEntity(FreecamHandler.getBodyDoubleId()).getY();
        Vec3 camera = FreecamHandler.getCameraPos();
        press(key("key.smooth_freecam.toggle_control"));
        assertTrue(FreecamHandler.isPlayerControl());
        assertEquals("Player control", mc.gui.hud.overlayMessage.getString());
        mc.options.keyUp.setDown(true);
        ticks(10);
        mc.options.keyUp.setDown(false);
        assertTrue(player.getZ() > 1.0, "the body walked to " + player.getZ());
        assertEquals(camera, FreecamHandler.getCameraPos(), "the camera stays");
        Entity bodyDouble = mc.level.getEntity(FreecamHandler.getBodyDoubleId());
        assertEquals(player.getZ(), bodyDouble.getZ(), 1e-9, "the double mirrors it");
        assertEquals(0.0F, drawn(bodyDouble).rightLeg.xRot, 1e-6, "drawn walking, not seated");

        press(key("key.smooth_freecam.toggle_control"));
        assertTrue(FreecamHandler.isCameraControl());
        assertEquals("Camera control", mc.gui.hud.overlayMessage.getString());
        assertEquals(player.getZ(), FreecamHandler.getAnchorPos().z, 1e-9, "re-anchored where the body stands");
        assertEquals(player.getZ(), bodyDouble.getZ(), 1e-9);
        assertEquals(seatedY, bodyDouble.getY(), 1e-9, "seated at the same height as at entry");
        assertEquals(-1.55F, drawn(bodyDouble).rightLeg.xRot, 1e-6);
    }

    // ── Job 7 ──

    @Test
    void renderingHidesThePlayerSeatsTheDoubleAndShowsOnlyTheHead() {
        serverPlayer.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
        game.tick();
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        Submissions before = new Submissions();
        dispatcher.submit(player, 0, new PoseStack(), before);
        assertTrue(before.submits.stream().anyMatch(s -> s.type().texture().getPath().contains("elytra")), "wings before freecam");

        enterFully();
        Submissions frame = new Submissions();
        dispatcher.submit(player, 0, new PoseStack(), frame);
        assertTrue(frame.submits.isEmpty(), "the real player is hidden");

        Entity bodyDouble = mc.level.getEntity(FreecamHandler.getBodyDoubleId());
        AvatarRenderer renderer = (AvatarRenderer) (Object) dispatcher.getRenderer(bodyDouble);
        PlayerModel model = renderer.getModel();
        dispatcher.submit(bodyDouble, 0, new PoseStack(), frame);
        assertEquals(-1.55F, model.rightLeg.xRot, 1e-6, "seated");
        assertEquals(7.0F, model.body.z, 1e-6);
        assertTrue(frame.submits.stream().noneMatch(s -> s.type().texture().getPath().contains("elytra")), "no wings on the double");

        Entity head = mc.level.getEntity(FreecamHandler.getCameraHeadId());
        Submissions headFrame = new Submissions();
        dispatcher.submit(head, 0, new PoseStack(), headFrame);
        assertTrue(headFrame.submits.isEmpty(), "culled in first person");
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        dispatcher.submit(head, 0, new PoseStack(), headFrame);
        assertEquals("entity_translucent", headFrame.submits.get(0).type().name());
        assertEquals(0xAAFFFFFF, headFrame.submits.get(0).tint());
        assertFalse(model.body.visible || model.rightArm.visible || model.leftLeg.visible);
        assertTrue(model.head.visible);
        AvatarRenderState headState = (AvatarRenderState) renderer.createRenderState((net.minecraft.client.player.AbstractClientPlayer) head, 0);
        assertEquals(0.0F, headState.shadowRadius);
    }

    // ── Job 8 ──

    @Test
    void damageDeathAndMountingEndFreecam() {
        enterFully();
        press(key("key.smooth_freecam.toggle_control"));
        serverPlayer.hurtServer(game.server, game.server.damageSources().generic(), 2.0F);
        game.tick();
        press(key("key.smooth_freecam.toggle_control"));
        ticks(20);
        assertTrue(FreecamHandler.isActive(), "damage in player control does not end it, then or later");
        serverPlayer.hurtServer(game.server, game.server.damageSources().generic(), 2.0F);
        game.tick();
        assertTrue(FreecamHandler.isTransitioning(), "damage starts the way back");
        ticks(Config.transitionTicks);

        enterFully();
        serverPlayer.setHealth(0);
        game.tick();
        assertFalse(FreecamHandler.isEngaged(), "death ends it at once");
        serverPlayer.setHealth(20);
        game.tick();

        enterFully();
        player.startRiding(game.spawn(level -> class_1299.field_6121.method_5883(level), 2.5, 64, 0.5));
        game.tick();
        assertFalse(FreecamHandler.isEngaged(), "mounting ends it at once");

        player.stopRiding();
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        enterFully();
        game.quit(Network.clientOf(player));
        game.tick();
        assertFalse(FreecamHandler.isEngaged(), "leaving the world ends it");
        assertFalse(mc.gui.hud.isHidden(), "and gives the HUD back");
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.options.getCameraType());
    }
}
