/* Stand-in for NeoForge's entity renderer events, posted on each mod's bus. */
package net.neoforged.neoforge.client.event;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    /** The game's renderers are made: mods add their layers to them. */
    public static class AddLayers extends EntityRenderersEvent {
        private final EntityRenderDispatcher dispatcher;

        public AddLayers(EntityRenderDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @SuppressWarnings("unchecked")
        public <T extends Entity> EntityRenderer<T, ?> getRenderer(net.minecraft.class_1299<? extends T> type) {
            return (EntityRenderer<T, ?>) dispatcher.renderers.get(type);
        }

        public EntityModelSet getEntityModels() {
            return dispatcher.getModelSet();
        }
    }
}
