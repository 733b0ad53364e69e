/* Stand-in for NeoForge's deferred register: entries queued here are registered when the mod bus posts RegisterEvent. */
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    protected final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    /**
     * Unlike NeoForge, a second call is not refused: it adds another listener, so each entry is
     * registered again.
     */
    public void register(IEventBus modBus) {
        modBus.addListener(RegisterEvent.class, event -> entries.forEach(this::registerEntry));
    }

    @SuppressWarnings("unchecked")
    private <I extends T> void registerEntry(DeferredHolder<T, I> holder, Supplier<? extends T> supplier) {
        holder.value = (I) Registry.register(registry, holder.getId(), supplier.get());
    }

    protected Identifier id(String name) {
        return Identifier.fromNamespaceAndPath(namespace, name);
    }

    public static class Blocks extends DeferredRegister<Block> {
        Blocks(String namespace) {
            super(BuiltInRegistries.BLOCK, namespace);
        }

        /**
         * A repeated name is not refused here, unlike NeoForge.
         */
        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> supplier) {
            DeferredBlock<B> holder = new DeferredBlock<>(id(name));
            entries.put(holder, supplier);
            return holder;
        }
    }
}
