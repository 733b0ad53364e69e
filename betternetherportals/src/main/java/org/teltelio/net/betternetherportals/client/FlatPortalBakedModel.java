package org.teltelio.net.betternetherportals.client;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.BlockFaceUV;
import net.minecraft.client.renderer.block.model.FaceBakery;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

/** Baked model for flat portals: one horizontal slab whose top and bottom faces carry the portal
 *  sprite; no other sides are rendered. */
public class FlatPortalBakedModel implements BakedModel {
    private static final ResourceLocation MODEL_ID = new ResourceLocation("better_nether_portals", "flat_portal");

    private final TextureAtlasSprite sprite;
    private final List<BakedQuad> up;
    private final List<BakedQuad> down;

    /**
     * Both quads are baked once here and the same lists are returned on every query. The slab
     * spans y 6 to 10 of a 16-unit block, so the top face sits at y 10 and the bottom face at y 6.
     */
    public FlatPortalBakedModel(TextureAtlasSprite sprite) {
        this.sprite = sprite;
        FaceBakery baker = new FaceBakery();
        Vector3f from = new Vector3f(0, 6, 0);
        Vector3f to = new Vector3f(16, 10, 16);
        // UVs 0,0 to 16,16 with rotation 0 stretch the whole sprite once across each face.
        BlockFaceUV uv = new BlockFaceUV(new float[]{0, 0, 16, 16}, 0);
        // One face definition serves both quads; only the Direction passed to the baker differs.
        BlockElementFace face = new BlockElementFace(null, 0, "#portal", uv);
        this.up = List.of(baker.m_111600_(from, to, face, sprite, Direction.UP, BlockModelRotation.X0_Y0, null, true, MODEL_ID));
        this.down = List.of(baker.m_111600_(from, to, face, sprite, Direction.DOWN, BlockModelRotation.X0_Y0, null, true, MODEL_ID));
    }

    @Override
    public List<BakedQuad> m_213637_(@Nullable BlockState state, @Nullable Direction side, RandomSource random) {
        // Both faces are inset from the block's top and bottom, so they come with the null side,
        // which no neighbour culls. The six sides get an empty list, so nothing else is drawn.
        if (side == null) return List.of(up.get(0), down.get(0));
        return Collections.emptyList();
    }

    @Override public boolean m_7541_() { return false; }
    @Override public boolean m_7539_() { return false; }
    @Override public boolean m_7547_() { return false; }
    @Override public boolean m_7521_() { return false; }
    /**
     * Particles use the portal sprite itself.
     */
    @Override public TextureAtlasSprite m_6160_() { return sprite; }
    @Override public ItemTransforms m_7442_() { return ItemTransforms.f_111786_; }
    @Override public ItemOverrides m_7343_() { return ItemOverrides.f_111734_; }
}
