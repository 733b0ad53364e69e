package org.teltelio.net.smoothfreecam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.phys.Vec2;

import org.junit.jupiter.api.Test;

import standin.loader.ConfigFiles;

/** The jobs only Forge's and NeoForge's entry classes carry: the config spec, the scroll, the input events. */
abstract class ForgeLikeJobs extends FreecamJobs {
    @Test
    void theSpecFileLoadsAndReloadsIntoConfig() throws Exception {
        Path file = ConfigFiles.file("smooth_freecam-client.toml");
        String defaults = Files.readString(file);
        assertTrue(defaults.contains("moveSpeed = 0.55") && defaults.contains("transitionTicks = 15"), defaults);
        assertEquals(0.55, Config.moveSpeed);
        Files.writeString(file, defaults.replace("moveSpeed = 0.55", "moveSpeed = 2.0").replace("friction = 0.18", "friction = 7.0"));
        ConfigFiles.reloadAll();
        assertEquals(2.0, Config.moveSpeed);
        assertEquals(0.18, Config.friction, "out of range gives the default");
        assertTrue(Files.readString(file).contains("friction = 0.18"));
        Files.writeString(file, defaults);
        ConfigFiles.reloadAll();
        assertEquals(0.55, Config.moveSpeed);
    }

    @Test
    void scrollScalesTheSpeedWithinItsBoundsShowsItAndIsCancelled() {
        enterFully();
        int slot = player.getInventory().selected;
        mc.scroll(1);
        assertEquals("Freecam speed: 1.1", mc.gui.hud.overlayMessage.getString());
        assertEquals(slot, player.getInventory().selected, "the hotbar did not move");
        for (int i = 0; i < 40; i++) mc.scroll(1);
        assertEquals("Freecam speed: 10.0", mc.gui.hud.overlayMessage.getString());
        for (int i = 0; i < 80; i++) mc.scroll(-1);
        assertEquals("Freecam speed: 0.1", mc.gui.hud.overlayMessage.getString());
        press(key("key.smooth_freecam.toggle_control"));
        mc.scroll(1);
        assertEquals((slot + 8) % 9, player.getInventory().selected, "outside camera control the hotbar scrolls");
    }

    @Test
    void whileTheCameraIsControlledMovementIsZeroedInteractionsCancelledTheHandHidden() {
        assertTrue(mc.interact(mc.options.keyUse));
        assertTrue(mc.renderFrame(), "the hand shows");
        enterFully();
        mc.options.keyUp.setDown(true);
        game.tick();
        mc.options.keyUp.setDown(false);
        assertEquals(Vec2.ZERO, player.input.getMoveVector());
        assertFalse(mc.interact(mc.options.keyUse));
        assertFalse(mc.renderFrame(), "the hand is hidden");
    }
}
