/*
 * Forge and NeoForge run this check on top of the shared jobs: opening the config screen from the
 * mod list and leaving it with Done.
 */
package org.teltelio.net.animatedshields;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;
import org.teltelio.net.animatedshields.client.gui.ShieldConfigScreen;

import standin.loader.ConfigScreens;

/** Forge and NeoForge list the mod with a Config button. */
abstract class ModListJobs extends ShieldJobs {
    @Test
    void theModListOpensTheSettingsAndDoneReturnsToIt() {
        // An empty anonymous screen stands in the place of the mod list; only its identity
        // matters.
        Screen modList = new Screen(net.minecraft.network.chat.Component.literal("Mods")) {
        };
        mc.setScreen(modList);
        // Opens the config screen registered under the mod id, as the mod list's Config button
        // would.
        assertTrue(ConfigScreens.open(AnimatedShields.MOD_ID));
        assertInstanceOf(ShieldConfigScreen.class, mc.screen);
        click("Done");
        // Done must go back to this same screen instance, so the config screen keeps the screen it
        // was opened from.
        assertSame(modList, mc.screen);
    }
}
