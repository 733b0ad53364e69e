/*
 * NeoForge entry point for mod id animated_shields: it installs a NeoForgePlatform bound to the
 * mod event bus, then runs the shared init; client setup lives in a separate CLIENT-dist mod
 * class.
 */
package org.teltelio.net.animatedshields.neoforge;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.platform.Platforms;

@Mod("animated_shields")
public final class AnimatedShieldsNeoForge {
    public AnimatedShieldsNeoForge(IEventBus modBus, ModContainer container) {
        Platforms.install(new NeoForgePlatform(modBus));
        AnimatedShields.init();
    }
}
