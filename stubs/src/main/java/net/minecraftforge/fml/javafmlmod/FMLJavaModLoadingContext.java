/* Stand-in for Forge's loading context: the mod being constructed, and its bus (as a bus group too). */
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class FMLJavaModLoadingContext {
    private static final ThreadLocal<FMLJavaModLoadingContext> CURRENT = new ThreadLocal<>();
    private final String modId;
    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(String modId, IEventBus modEventBus) {
        this.modId = modId;
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() {
        return CURRENT.get();
    }

    public static void set(FMLJavaModLoadingContext context) {
        if (context == null) CURRENT.remove(); else CURRENT.set(context);
    }

    public String modId() {
        return modId;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public BusGroup getModBusGroup() {
        return new BusGroup(modEventBus);
    }
}
