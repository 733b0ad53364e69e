/*
 * Stand-in for Forge's mod loading: constructs each @Mod class with its loading context (and its
 * own mod bus), registers @Mod.EventBusSubscriber classes on the mod or game bus for the running
 * side, then posts registration and client setup, running the work setup queued.
 */
package standin.loader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.IModBusEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

final class ForgeLoader {
    static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();

    private ForgeLoader() {
    }

    static void start(boolean client) {
        net.minecraftforge.fml.loading.FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        List<Class<?>> subscribers = new ArrayList<>();
        for (ModMetadata mod : ModMetadata.of(Platform.FORGE)) {
            for (String name : ClassScanner.annotated(mod.source(), "Lnet/minecraftforge/fml/common/Mod;")) {
                Class<?> type = Loader.load(name);
                String id = type.getAnnotation(Mod.class).value();
                IEventBus bus = MOD_BUSES.computeIfAbsent(id, k -> new EventBus());
                FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(id, bus);
                FMLJavaModLoadingContext.set(context);
                try {
                    construct(type, context);
                } finally {
                    FMLJavaModLoadingContext.set(null);
                }
            }
            subscribers.addAll(ClassScanner.annotated(mod.source(), "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;").stream().map(Loader::load).toList());
        }
        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        // Mod-bus events go to the mod's bus whatever the annotation says, as the newer bus routes them.
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber info = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (!List.of(info.value()).contains(dist)) continue;
            for (Method method : type.getMethods()) {
                if (!Modifier.isStatic(method.getModifiers()) || !EventBus.isListener(method)) continue;
                boolean modBus = info.bus() == Mod.EventBusSubscriber.Bus.MOD || IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
                ((EventBus) (modBus ? MOD_BUSES.get(info.modid()) : MinecraftForge.EVENT_BUS)).addMethodListener(method, null);
            }
        }
        // Only registration, key mappings and client setup are posted, while Forge also posts
        // common setup and other lifecycle events, which never fire here.
        MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent()));
        ConfigFiles.loadAll();
        if (client) {
            MOD_BUSES.values().forEach(bus -> bus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options)));
            RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
            List<Runnable> work = new ArrayList<>();
            MOD_BUSES.values().forEach(bus -> bus.post(new FMLClientSetupEvent(work)));
            work.forEach(Runnable::run);
        }
    }

    /** A mod's constructor may take its loading context, or nothing. */
    private static void construct(Class<?> type, FMLJavaModLoadingContext context) {
        try {
            for (var constructor : type.getDeclaredConstructors()) {
                if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0] == FMLJavaModLoadingContext.class) {
                    constructor.newInstance(context);
                    return;
                }
            }
            type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + type.getName(), e);
        }
    }
}
