/* Stand-in for the game's entity render dispatcher under its Mojang name: the game's renderers, by type. */
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.class_1299;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

public class EntityRenderDispatcher {
    private final EntityModelSet modelSet = new EntityModelSet();
    public final Map<class_1299<?>, EntityRenderer<?, ?>> renderers = new LinkedHashMap<>();
    private final CameraRenderState camera = new CameraRenderState();

    /**
     * Only villagers and class_1299.field_6097 get renderers here, while the game builds one for
     * every entity type on resource reload, so getRenderer gives null for any other entity.
     */
    public EntityRenderDispatcher() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(modelSet);
        renderers.put(EntityTypes.VILLAGER, new VillagerRenderer(context));
        renderers.put(class_1299.field_6097, new AvatarRenderer(context));
    }

    public EntityModelSet getModelSet() {
        return modelSet;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T, ?> getRenderer(T entity) {
        return (EntityRenderer<T, ?>) renderers.get(entity.method_5864());
    }

    /** One frame of the entity: its state is extracted, then submitted. */
    public <T extends Entity> void submit(T entity, float partialTick, PoseStack pose, SubmitNodeCollector collector) {
        camera.pos = net.minecraft.client.Minecraft.getInstance().gameRenderer.mainCamera().position();
        submit(getRenderer(entity), entity, partialTick, pose, collector);
    }

    private <T extends Entity, S extends EntityRenderState> void submit(EntityRenderer<T, S> renderer, T entity, float partialTick, PoseStack pose, SubmitNodeCollector collector) {
        renderer.submit(renderer.createRenderState(entity, partialTick), pose, collector, camera);
    }
}
