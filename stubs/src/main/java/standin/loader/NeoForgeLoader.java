/*
 * Stand-in for NeoForge's mod loading: constructs each @Mod class with its mod bus and container,
 * and registers the static listeners of @EventBusSubscriber classes for the running side.
 */
package standin.loader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

final class NeoForgeLoader {
    static final Map<String, ModContainer> CONTAINERS = new LinkedHashMap<>();

    private NeoForgeLoader() {
    }

    static void start(Dist dist) {
        List<Class<?>> subscribers = new ArrayList<>();
        for (ModMetadata mod : ModMetadata.of(Platform.NEOFORGE)) {
            for (String name : ClassScanner.annotated(mod.source(), "Lnet/neoforged/fml/common/Mod;")) {
                Class<?> type = Loader.load(name);
                Mod annotation = type.getAnnotation(Mod.class);
                if (!List.of(annotation.dist()).contains(dist)) continue;
                ModContainer container = CONTAINERS.computeIfAbsent(annotation.value(), id -> new ModContainer(id, BusBuilder.builder().build()));
                construct(type, container, dist);
            }
            for (String name : ClassScanner.annotated(mod.source(), "Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                subscribers.add(Loader.load(name));
            }
        }
        for (Class<?> type : subscribers) {
            EventBusSubscriber info = type.getAnnotation(EventBusSubscriber.class);
            if (!List.of(info.value()).contains(dist)) continue;
            ModContainer container = CONTAINERS.get(info.modid());
            for (Method method : type.getDeclaredMethods()) {
                if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(SubscribeEvent.class)) {
                    listen(IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]) ? container.getEventBus() : NeoForge.EVENT_BUS, method);
                }
            }
        }
        // RegisterEvent is posted once per mod bus here, with no registry, while NeoForge posts
        // one for each registry.
        postToMods(RegisterEvent::new);
        postToMods(net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent::new);
        postToMods(FMLCommonSetupEvent::new);
        ConfigFiles.loadAll();
        if (dist.isClient()) {
            postToMods(() -> new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
            EntityRenderDispatcher renderers = Minecraft.getInstance().getEntityRenderDispatcher();
            postToMods(() -> new EntityRenderersEvent.AddLayers(renderers));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> void listen(IEventBus bus, Method method) {
        SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
        method.setAccessible(true);
        bus.addListener(sub.priority(), sub.receiveCanceled(), (Class<T>) method.getParameterTypes()[0], event -> {
            try {
                method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Listener " + method + " failed", e.getCause() == null ? e : e.getCause());
            }
        });
    }

    private static void construct(Class<?> type, ModContainer container, Dist dist) {
        // The first declared constructor is taken, public or not, and any parameter other than
        // IEventBus or Dist gets the container; NeoForge requires exactly one public constructor
        // and throws for a parameter type it cannot supply.
        Constructor<?> ctor = type.getDeclaredConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> p = ctor.getParameterTypes()[i];
            args[i] = p == IEventBus.class ? container.getEventBus() : p == Dist.class ? dist : container;
        }
        try {
            ctor.setAccessible(true);
            ctor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + type, e.getCause() == null ? e : e.getCause());
        }
    }

    /** Posts a lifecycle event to every mod's bus. */
    static <T extends Event> void postToMods(java.util.function.Supplier<T> event) {
        for (ModContainer container : CONTAINERS.values()) container.getEventBus().post(event.get());
    }
}
