/* Stand-in for the game's level loading screen under its Mojang name: shown while changing dimension, with the portal's sprite behind it. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;

public class LevelLoadingScreen extends Screen {
    public LevelLoadingScreen() {
        super(net.minecraft.network.chat.Component.literal(""));
    }

    private TextureAtlasSprite cachedNetherPortalSprite;
    /** The background sprite the last render drew. */
    public TextureAtlasSprite drawnBackground;

    @Override
    public void extractRenderState(net.minecraft.client.gui.GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
        drawnBackground = getNetherPortalSprite();
    }

    private TextureAtlasSprite getNetherPortalSprite() {
        if (cachedNetherPortalSprite == null) {
            cachedNetherPortalSprite = Minecraft.getInstance().getModelManager().getBlockStateModelSet()
                    .getParticleMaterial(Blocks.NETHER_PORTAL.defaultBlockState().setValue(NetherPortalBlock.AXIS, Direction.Axis.X)).sprite();
        }
        return cachedNetherPortalSprite;
    }
}
