/*
 * Checks a charged leap of a ridden boat. Each test builds a fresh Game with a 7×7 patch of water
 * at y 64 on both the server and client levels, spawns the boat and a rider there, and mounts the
 * rider. chargeAndRelease holds jump for some ticks and then lets go, and the launch lands one
 * tick later. The assertions read the boat's method_18798 components against scale(power): 4 held
 * ticks are paired with scale(40) and 12 with the full 0.85. The tests also cover a charge waiting
 * on a boat that the other side steers, and the 12-tick lift that follows a launch.
 */
package org.teltelio.net.jumpingboat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import net.minecraft.class_1299;
import net.minecraft.class_1316;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1937;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.game.Game;
import standin.Logs;
import standin.loader.Loader;

class JumpingBoatTest {
    private static String startLog;
    private Game game;
    private class_1690 boat;
    private class_1657 rider;

    @BeforeAll
    static void start() {
        startLog = Logs.captured(Loader::start);
    }

    @BeforeEach
    void boatOnWater() {
        game = new Game();
        // Both levels get the same water so that the client copy and its server twin float alike.
        for (class_1937 level : new class_1937[] {game.server, game.client}) {
            for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) level.setBlock(x, 64, z, "minecraft:water");
        }
        boat = game.spawn(level -> new class_1690(class_1299.field_6121, level), 0.5, 64.2, 0.5);
        // With yaw 90 the forward push lands wholly on field_1352 as a negative value, and
        // field_1350 stays 0, as the launch test checks.
        boat.setYRot(90);
        rider = game.spawn(level -> new class_1657(level, level.field_9236), 0.5, 64.2, 0.5);
        game.ride(rider, boat);
    }

    /**
     * The extra tick after letting go is the one on which the release is seen, so callers tick
     * once more to see the launch.
     */
    private void chargeAndRelease(int heldTicks) {
        rider.setJumping(true);
        for (int i = 0; i < heldTicks; i++) game.tick();
        rider.setJumping(false);
        game.tick();
    }

    private static double scale(int power) {
        // The arithmetic is float, widened to double. Power 40 gives 0.4 + 0.4 × 40 / 90 ≈ 0.578,
        // and anything from 90 up gives 1.0. Negative power does not follow this curve: that test
        // expects a flat 0.4, where scale(-5) would give about 0.378.
        return power >= 90 ? 1.0F : 0.4F + 0.4F * power / 90.0F;
    }

    @Test
    void startLogsInitLine() {
        assertTrue(startLog.contains("Jumping Boat initialized"), startLog);
    }

    @Test
    void chargedLeapLaunchesOnTheNextTickAndWaitsWhileNotControlledLocally() {
        chargeAndRelease(4);
        // The launch shows on this tick, one after the release.
        game.tick();
        assertEquals(0.85F * scale(40), boat.method_18798().field_1351, 1e-6);
        assertEquals(-0.35F * scale(40), boat.method_18798().field_1352, 1e-6);
        assertEquals(0, boat.method_18798().field_1350, 1e-6);

        // The server's boat got the same charge but is steered by the client: it stays pending.
        class_1690 serverBoat = (class_1690) game.server.getEntity(boat.method_5628());
        assertEquals(0, serverBoat.method_18798().field_1351);
        ((class_1316) serverBoat).method_6155(100);
        game.server.getEntity(rider.method_5628()).stopRiding();
        game.server.tick();
        assertEquals(0.85F * scale(40), serverBoat.method_18798().field_1351, 1e-6);
    }

    @Test
    void fullBarAndNegativePowerUseTheirScales() {
        chargeAndRelease(12);
        game.tick();
        assertEquals(0.85F, boat.method_18798().field_1351, 1e-6);

        // A boat nobody rides is steered by the server.
        class_1690 other = (class_1690) game.server.getEntity(game.spawn(level -> new class_1690(class_1299.field_6121, level), 2.5, 64.2, 2.5).method_5628());
        ((class_1316) other).method_6154(-5);
        game.tick();
        assertEquals(0.85F * 0.4F, other.method_18798().field_1351, 1e-6);
    }

    @Test
    void liftReplacesTwelveFloatStepsAndBlocksNewCharges() {
        chargeAndRelease(9);
        game.tick();
        double y = boat.method_18798().field_1351;
        double x = boat.method_18798().field_1352;
        // method_6153 reads false on the tick right after the launch.
        assertFalse(((class_1316) boat).method_6153(), "no new charge during the lift");
        rider.setJumping(true);
        // Each of the 12 lift ticks lowers field_1351 by 0.04 and multiplies field_1352 by 0.9.
        // Jump is held for two of them and let go at step 3, to show that a release during the
        // lift starts no charge.
        for (int step = 1; step <= 12; step++) {
            if (step == 3) rider.setJumping(false);
            game.tick();
            y -= 0.04;
            x *= 0.9;
            assertEquals(y, boat.method_18798().field_1351, 1e-9, "step " + step);
            assertEquals(x, boat.method_18798().field_1352, 1e-9, "step " + step);
        }
        game.tick();
        // Once the lift ends, the usual per-tick factor of 0.95F applies again.
        assertEquals(x * 0.95F, boat.method_18798().field_1352, 1e-9, "vanilla float after the lift");
        assertEquals(y - 0.04, boat.method_18798().field_1351, 1e-9, "the release during the lift did not charge");
    }
}
