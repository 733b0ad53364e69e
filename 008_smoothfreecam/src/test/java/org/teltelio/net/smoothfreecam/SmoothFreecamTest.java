package org.teltelio.net.smoothfreecam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** The jobs on Fabric: its config file and its five interaction callbacks. */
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
        Files.delete(file);
        FabricConfig.load();
        assertEquals(0.55, Config.moveSpeed);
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
