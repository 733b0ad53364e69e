package org.teltelio.net.betternetherportals.mixin.client;

import java.util.Map;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.teltelio.net.betternetherportals.client.FlatPortalBakedModel;

// Replaces the model returned by BlockModelShaper.getBlockModel for
// horizontal (Y-axis) nether portals with a flat plane model.
@Mixin(BlockModelShaper.class)
public abstract class BlockModelShaperMixin {

    @Shadow
    private Map<BlockState, BakedModel> f_110877_;
    @Shadow
    @Final
    private ModelManager f_110878_;

    @Unique
    private BakedModel betterNetherPortals$flatModel;
    // The missing model at the time the cached flat model was built; when the
    // model manager reports a different instance, the cache is rebuilt.
    @Unique
    private BakedModel betterNetherPortals$flatModelGeneration;

    /**
     * Injecting at RETURN lets the normal lookup finish first; cancellable = true is what allows
     * setReturnValue to replace its result.
     */
    @Inject(method = "getBlockModel", at = @At("RETURN"), cancellable = true)
    private void betterNetherPortals$flatPortalModel(final BlockState state, final CallbackInfoReturnable<BakedModel> cir) {
        // Checking for the axis property first means the axis read below only happens on states
        // that have it.
        if (!state.m_60713_(Blocks.f_50142_) || !state.m_61138_(NetherPortalBlock.f_54904_)) {
            return;
        }
        // Only Y-axis portals get the flat model; X/Z portals keep theirs.
        if (state.m_61143_(NetherPortalBlock.f_54904_) != Direction.Axis.Y) {
            return;
        }

        cir.setReturnValue(betterNetherPortals$getFlatModel());
    }

    @Unique
    private BakedModel betterNetherPortals$getFlatModel() {
        final BakedModel missing = this.f_110878_.m_119409_();
        // Identity comparison: the cached model is reused only while the model manager returns the
        // same missing-model instance, and it is built on the first call.
        if (this.betterNetherPortals$flatModel == null || this.betterNetherPortals$flatModelGeneration != missing) {
            // The sprite is resolved only when the cache is rebuilt, so a sprite change alone is
            // not picked up.
            this.betterNetherPortals$flatModel = new FlatPortalBakedModel(
                    this.betterNetherPortals$portalSprite());
            this.betterNetherPortals$flatModelGeneration = missing;
        }
        return this.betterNetherPortals$flatModel;
    }

    // Uses the particle sprite of the X-axis nether portal model; falls back to
    // the block atlas's nether_portal texture when that model is absent, is the
    // missing model, or only carries the missing sprite.
    @Unique
    private TextureAtlasSprite betterNetherPortals$portalSprite() {
        final BlockState sample = Blocks.f_50142_.m_49966_()
                .m_61124_(NetherPortalBlock.f_54904_, Direction.Axis.X);
        // The map may have no entry for this state, so null is allowed here.
        final BakedModel sampleModel = this.f_110877_.get(sample);
        if (sampleModel != null && sampleModel != this.f_110878_.m_119409_()) {
            final TextureAtlasSprite sprite = sampleModel.m_6160_();
            // Reference comparison with the missing model's own sprite.
            if (sprite != this.f_110878_.m_119409_().m_6160_()) {
                return sprite;
            }
        }

        final TextureAtlas atlas = this.f_110878_.m_119428_(TextureAtlas.f_118259_);
        return atlas.m_118316_(new ResourceLocation("minecraft", "block/nether_portal"));
    }
}
