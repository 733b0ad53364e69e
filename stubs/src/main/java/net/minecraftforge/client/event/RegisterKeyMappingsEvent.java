/* Stand-in for Forge's key mapping registration, on the mod's bus: mappings join the game's options. */
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    /** Listeners here hear the one posted on the game bus at client start. */
    public static final net.minecraftforge.eventbus.api.bus.EventBus<RegisterKeyMappingsEvent> BUS = net.minecraftforge.common.MinecraftForge.bus(RegisterKeyMappingsEvent.class);
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    public void register(KeyMapping mapping) {
        options.keyMappings.add(mapping);
        options.categories.add(mapping.getCategory());
    }
}
