/* Stand-in for Forge's event bus interface, as the mods call it. */
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Returns whether the event was cancelled. */
    boolean post(Event event);
}
