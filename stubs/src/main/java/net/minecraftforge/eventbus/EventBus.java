/*
 * Stand-in for Forge's event bus: listeners by event type, called in registration order; an
 * object's (or a class's static) @SubscribeEvent methods (the older annotation or the newer
 * listener one) each listen for their parameter's type, and one returning true cancels the event.
 */
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> action) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (isListener(method) && Modifier.isStatic(method.getModifiers()) == statics) addMethodListener(method, statics ? null : target);
        }
    }

    public static boolean isListener(Method method) {
        return method.isAnnotationPresent(SubscribeEvent.class) || method.isAnnotationPresent(net.minecraftforge.eventbus.api.listener.SubscribeEvent.class);
    }

    public void addMethodListener(Method method, Object receiver) {
        listeners.add(new Listener(method.getParameterTypes()[0], event -> {
            try {
                if (Boolean.TRUE.equals(method.invoke(receiver, event)) && event.isCancelable()) event.setCanceled(true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Listener " + method + " failed", e.getCause() == null ? e : e.getCause());
            }
        }));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(new Listener(type, event -> listener.accept((T) event)));
    }

    @Override
    public boolean post(Event event) {
        // Listeners run only in registration order; Forge's bus also orders them by priority.
        for (Listener listener : List.copyOf(listeners)) {
            // Every matching listener runs even after cancellation, unlike Forge, which skips
            // listeners not marked to receive cancelled events.
            if (listener.type.isInstance(event)) listener.action.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}
