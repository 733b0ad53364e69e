/* Stand-in for Forge's newer per-event-type bus: listeners for one event type on a bus group. */
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public record EventBus<T extends Event>(Class<T> type, IEventBus bus) {
    public static <T extends Event> EventBus<T> create(BusGroup group, Class<T> type) {
        return new EventBus<>(type, group.bus());
    }

    public void addListener(Consumer<T> listener) {
        bus.addListener(type, listener);
    }

    public boolean post(T event) {
        return bus.post(event);
    }
}
