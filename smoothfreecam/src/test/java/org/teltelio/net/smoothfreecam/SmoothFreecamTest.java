package org.teltelio.net.smoothfreecam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraft.class_1268;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;

import org.junit.jupiter.api.Test;

import standin.game.Network;

/** The jobs on Fabric: its config file, its five interaction callbacks, and the multiplayer sync. */
class SmoothFreecamTest extends FreecamJobs {
    @Override
    String loaderLine() {
        return "Smooth Freecam (Fabric 26.3) loaded";
    }

    @Test
    void configFileIsWrittenWithDefaultsThenReadWithinTheRanges() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("smooth_freecam.properties");
        assertTrue(Files.readString(file).contains("moveSpeed=0.55"), "written with the defaults at start");
        Files.writeString(file, "moveSpeed=1.5\nsprintMultiplier=3\nacceleration=0.5\nfriction=5\ntransitionTicks=20\n");
        FabricConfig.load();
        assertEquals(1.5, Config.moveSpeed);
        assertEquals(0.5, Config.acceleration);
        assertEquals(0.18, Config.friction, "out of range gives the default");
        assertEquals(20, Config.transitionTicks);
        assertTrue(Files.readString(file).contains("friction=0.18"), "and the file is corrected");
        Files.writeString(file, "moveSpeed=fast\nsprintMultiplier=3\nacceleration=0.5\ntransitionTicks=20\n");
        FabricConfig.load();
        assertEquals(0.55, Config.moveSpeed);
        String rewritten = Files.readString(file);
        assertTrue(rewritten.contains("moveSpeed=0.55") && rewritten.contains("friction=0.18"), "a malformed and a missing value are written back as defaults");
        Files.delete(file);
        FabricConfig.load();
        assertEquals(0.55, Config.moveSpeed);
    }

    private List<RemotePlayer> remotes(Network.Client client, Set<Integer> ids) {
        return client.level().entities().stream().filter(e -> e instanceof RemotePlayer r && ids.contains(r.getId())).map(e -> (RemotePlayer) e).toList();
    }

    @Test
    void anotherClientSeesTheBodyDoubleAndCameraHeadMoveAndGo() {
        Network.Client other = game.joinOtherClient("Other", 5.5, 64, 0.5);
        Network.Client far = game.joinOtherClient("Far", 0.5, 64, 0.5);
        far.serverPlayer().teleport(new TeleportTransition(game.nether, new Vec3(0.5, 64, 0.5), Vec3.ZERO, 0, 0, Set.of(), e -> { }));
        enterFully();
        // Each tick sends the camera as the last tick left it.
        Vec3 sent = FreecamHandler.getCameraPos();
        game.tick();
        List<RemotePlayer> bodies = remotes(other, FreecamHandler.REMOTE_BODY_IDS);
        List<RemotePlayer> heads = remotes(other, FreecamHandler.CAMERA_HEAD_IDS);
        assertEquals(1, bodies.size());
        assertEquals(1, heads.size());
        assertEquals(FreecamHandler.getAnchorPos(), bodies.get(0).position());
        assertEquals(sent.add(0, -0.95, 0), heads.get(0).position());
        assertEquals("Player", bodies.get(0).getGameProfile().name(), "under the player's name");
        assertEquals("Player", heads.get(0).getGameProfile().name());
        assertFalse(bodies.get(0).isPickable() || heads.get(0).isPickable());
        assertTrue(remotes(Network.clientOf(player), FreecamHandler.REMOTE_BODY_IDS).isEmpty(), "the sender is not shown its own");
        assertTrue(remotes(far, FreecamHandler.REMOTE_BODY_IDS).isEmpty(), "nor a player in another dimension");

        mc.options.keyUp.setDown(true);
        ticks(5);
        sent = FreecamHandler.getCameraPos();
        game.tick();
        mc.options.keyUp.setDown(false);
        assertEquals(sent.add(0, -0.95, 0), heads.get(0).position(), "the head moves with the camera");

        press(key("key.smooth_freecam.toggle"));
        ticks(Config.transitionTicks + 2);
        assertTrue(remotes(other, Set.of(bodies.get(0).getId(), heads.get(0).getId())).isEmpty(), "they go when it leaves");
        assertFalse(FreecamHandler.isBodyDouble(bodies.get(0).getId()) || FreecamHandler.isCameraHead(heads.get(0).getId()));
    }

    /** What the other client's own copy of the mod sends each tick while it is in freecam. */
    private void sendsInFreecam(Network.Client other) {
        Vec3 at = other.player().position();
        game.actAs(other, () -> ClientPlayNetworking.send(new FreecamSyncPayload(other.player().getUUID(), true, false,
                at.x, at.y, at.z, at.x, at.y + 0.7, at.z - 2, 0, 0, 0, 0)));
    }

    @Test
    void aWatcherWhoRejoinsSeesItAgainAndItGoesWhenItsPlayerQuits() {
        Network.Client other = game.joinOtherClient("Other", 5.5, 64, 0.5);
        sendsInFreecam(other);
        assertEquals("Other", remotes(Network.clientOf(player), FreecamHandler.REMOTE_BODY_IDS).get(0).getGameProfile().name());

        game.quit(Network.clientOf(player));
        player = game.joinLocalPlayer(0.5, 64, 0.5);
        sendsInFreecam(other);
        List<RemotePlayer> bodies = remotes(Network.clientOf(player), FreecamHandler.REMOTE_BODY_IDS);
        List<RemotePlayer> heads = remotes(Network.clientOf(player), FreecamHandler.CAMERA_HEAD_IDS);
        assertEquals(1, bodies.size(), "seen again in the new level");
        assertEquals(1, heads.size());

        game.quit(other);
        assertTrue(mc.level.entities().stream().noneMatch(e -> e == bodies.get(0) || e == heads.get(0)), "gone when its player quits");
        assertFalse(FreecamHandler.isBodyDouble(bodies.get(0).getId()) || FreecamHandler.isCameraHead(heads.get(0).getId()));
    }

    @Test
    void theServersConfigReachesTheClient() {
        ServerPlayNetworking.send((ServerPlayer) serverPlayer, new FreecamConfigPayload(true));
        assertTrue(FreecamHandler.isWarningBeam());
        ServerPlayNetworking.send((ServerPlayer) serverPlayer, new FreecamConfigPayload(false));
        assertFalse(FreecamHandler.isWarningBeam());
    }

    private InteractionResult[] callbacks(Level level) {
        return new InteractionResult[] {
            AttackBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, BlockPos.ZERO, Direction.UP),
            UseBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, null),
            UseItemCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND),
            AttackEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, serverPlayer, null),
            (InteractionResult) UseEntityCallback.EVENT.invoker().interact(player, level, class_1268.field_5808, serverPlayer, null)};
    }

    @Test
    void theFiveCallbacksFailOnTheClientOnlyWhileInputIsBlocked() {
        for (InteractionResult r : callbacks(game.client)) assertEquals(InteractionResult.PASS, r);
        enterFully();
        for (InteractionResult r : callbacks(game.client)) assertEquals(InteractionResult.FAIL, r);
        for (InteractionResult r : callbacks(game.server)) assertEquals(InteractionResult.PASS, r, "the server is never failed");
        press(key("key.smooth_freecam.toggle_control"));
        for (InteractionResult r : callbacks(game.client)) assertEquals(InteractionResult.PASS, r, "player control lets them through");
    }
}
