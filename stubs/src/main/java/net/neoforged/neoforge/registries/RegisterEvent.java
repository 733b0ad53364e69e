/* Stand-in for NeoForge's registration event, posted on each mod's bus: deferred entries reach their registry. */
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
}
