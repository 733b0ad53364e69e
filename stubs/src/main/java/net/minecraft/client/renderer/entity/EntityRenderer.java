/* Stand-in for the game's entity renderer under its 26.x Mojang name: extract a state, then submit it. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        state.shadowRadius = getShadowRadius(state);
        return state;
    }

    /**
     * Unlike the game, which lerps position from the last tick by partialTick and fills light and
     * more, this ignores partialTick.
     */
    public void extractRenderState(T entity, S state, float partialTick) {
        state.x = entity.method_23317();
        state.y = entity.method_23318();
        state.z = entity.method_23321();
        state.isInvisible = entity.isInvisible();
        state.uuid = entity.getUUID();
    }

    protected float getShadowRadius(S state) {
        return shadowRadius;
    }

    public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
    }
}
