/* Stand-in for Forge's game event bus holder. */
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    public static final IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }

    /** The per-event-type bus of the game bus. */
    public static <T extends net.minecraftforge.eventbus.api.Event> net.minecraftforge.eventbus.api.bus.EventBus<T> bus(Class<T> type) {
        return new net.minecraftforge.eventbus.api.bus.EventBus<>(type, EVENT_BUS);
    }

    /** The config screen of the mod being constructed, opened from the mod list over that list. */
    public static void registerConfigScreen(java.util.function.Function<net.minecraft.client.gui.screens.Screen, net.minecraft.client.gui.screens.Screen> factory) {
        standin.loader.ConfigScreens.register(net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().modId(), factory);
    }
}
