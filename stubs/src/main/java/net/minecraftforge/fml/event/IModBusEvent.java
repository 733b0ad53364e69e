/* Stand-in for Forge's marker of events that go to a mod's own bus. */
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
