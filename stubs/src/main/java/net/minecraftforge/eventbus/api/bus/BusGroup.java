/* Stand-in for Forge's newer bus group: one mod's buses, one per event type. */
package net.minecraftforge.eventbus.api.bus;

import net.minecraftforge.eventbus.api.IEventBus;

public record BusGroup(IEventBus bus) {
}
