/* Stand-in for Forge's registration event on the mod bus. */
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event implements net.minecraftforge.fml.event.IModBusEvent {
}
