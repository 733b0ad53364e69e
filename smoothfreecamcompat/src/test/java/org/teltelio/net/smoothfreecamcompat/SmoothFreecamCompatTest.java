/*
 * Checks that the compat client marks only the freecam body double for the vanilla model at render
 * time, and that its setup survives the animation API being unavailable. Loader.start runs once
 * before both tests. The first test drives a Game through a one-tick press of the toggle key and
 * then the transition ticks. It then renders the double and another player and reads
 * EMFAnimationApi.PICKS by UUID, so each entity must be rendered before its entry is checked.
 * FreecamHandler and the API's availability are static and shared by both tests.
 */
package org.teltelio.net.smoothfreecamcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.teltelio.net.smoothfreecam.Config;
import org.teltelio.net.smoothfreecam.FreecamHandler;

import standin.game.Game;
import standin.game.Submissions;
import standin.Logs;
import standin.loader.Loader;
import traben.entity_model_features.EMFAnimationApi;

class SmoothFreecamCompatTest {
    @BeforeAll
    static void start() {
        Loader.start();
    }

    @Test
    void theBodyDoubleKeepsTheVanillaModelWhileItRendersOtherAvatarsDoNot() {
        Game game = new Game();
        game.client.setFloor(63);
        game.server.setFloor(63);
        LocalPlayer player = game.joinLocalPlayer(0.5, 64, 0.5);
        RemotePlayer someoneElse = new RemotePlayer(game.client, new GameProfile(UUID.randomUUID(), "Other"));
        someoneElse.setPos(3.5, 64, 0.5);
        game.client.addEntity(someoneElse);
        game.tick();
        Minecraft mc = Minecraft.getInstance();
        mc.setKey(mc.options.mapping("key.smooth_freecam.toggle").getKey(), true);
        game.tick();
        mc.setKey(mc.options.mapping("key.smooth_freecam.toggle").getKey(), false);
        // Freecam counts as active only after the full Config.transitionTicks transition has run.
        for (int i = 0; i < Config.transitionTicks; i++) game.tick();
        assertTrue(FreecamHandler.isActive());

        Entity bodyDouble = mc.level.getEntity(FreecamHandler.getBodyDoubleId());
        var dispatcher = mc.getEntityRenderDispatcher();
        dispatcher.submit(bodyDouble, 0, new PoseStack(), new Submissions());
        dispatcher.submit(someoneElse, 0, new PoseStack(), new Submissions());
        assertEquals(true, EMFAnimationApi.PICKS.get(bodyDouble.getUUID()), "the double keeps the vanilla model");
        assertEquals(false, EMFAnimationApi.PICKS.get(someoneElse.getUUID()));
        // Clears the static freecam state so later tests start without a camera.
        FreecamHandler.reset();
    }

    @Test
    void aFailedRegistrationIsOnlyLogged() {
        EMFAnimationApi.setAvailable(false);
        String log;
        // The finally block turns the API back on even if initialization throws, so other tests
        // still see it available.
        try {
            log = Logs.captured(() -> new SmoothFreecamCompatClient().onInitializeClient());
        } finally {
            EMFAnimationApi.setAvailable(true);
        }
        assertTrue(log.contains("Could not register Fresh Animations vanilla-model condition"), log);
    }
}
