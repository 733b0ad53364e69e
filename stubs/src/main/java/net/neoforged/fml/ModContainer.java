/* Stand-in for NeoForge's mod container: the mod's id and its own event bus. */
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /** Of the extension points, the stand-in's mod list uses the config screen. */
    public <T> void registerExtensionPoint(Class<T> type, T extension) {
        // Extensions other than a config screen factory are dropped, whereas NeoForge keeps each
        // for later lookup.
        if (extension instanceof net.neoforged.neoforge.client.gui.IConfigScreenFactory factory) {
            standin.loader.ConfigScreens.register(modId, parent -> factory.createScreen(this, parent));
        }
    }

    public void registerConfig(net.neoforged.fml.config.ModConfig.Type type, standin.loader.ConfigSpec spec) {
        var config = new net.neoforged.fml.config.ModConfig(type, modId + "-" + type.name().toLowerCase() + ".toml");
        standin.loader.ConfigFiles.register(modId, type.name(), spec,
                () -> eventBus.post(new net.neoforged.fml.event.config.ModConfigEvent.Loading(config)),
                () -> eventBus.post(new net.neoforged.fml.event.config.ModConfigEvent.Reloading(config)));
    }
}
