/* Stand-in for Forge's client command registration, posted when the client joins a world. */
package net.minecraftforge.client.event;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class RegisterClientCommandsEvent extends Event {
    public static final EventBus<RegisterClientCommandsEvent> BUS = MinecraftForge.bus(RegisterClientCommandsEvent.class);
    private final CommandDispatcher<CommandSourceStack> dispatcher;

    /**
     * Only the dispatcher is kept; Forge's event also carries a command build context.
     */
    public RegisterClientCommandsEvent(CommandDispatcher<CommandSourceStack> dispatcher) {
        this.dispatcher = dispatcher;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }
}
