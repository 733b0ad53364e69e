/* Stand-in for Forge's mod loading context: the mod being constructed; its configs are registered here. */
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import standin.loader.ConfigFiles;
import standin.loader.ConfigSpec;

public final class ModLoadingContext {
    private final String modId;
    private final IEventBus modBus;

    private ModLoadingContext(String modId, IEventBus modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    public static ModLoadingContext get() {
        FMLJavaModLoadingContext context = FMLJavaModLoadingContext.get();
        return new ModLoadingContext(context.modId(), context.getModEventBus());
    }

    public void registerConfig(ModConfig.Type type, ConfigSpec spec) {
        ModConfig config = new ModConfig(type, modId + "-" + type.name().toLowerCase() + ".toml");
        ConfigFiles.register(modId, type.name(), spec, () -> modBus.post(new ModConfigEvent.Loading(config)), () -> modBus.post(new ModConfigEvent.Reloading(config)));
    }
}
