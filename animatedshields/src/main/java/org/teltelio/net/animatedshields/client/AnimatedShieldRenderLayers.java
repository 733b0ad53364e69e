/*
 * Picks the render type for an animated shield texture: the glint variant when the item has foil,
 * otherwise the plain solid entity type.
 */
package org.teltelio.net.animatedshields.client;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class AnimatedShieldRenderLayers {
    private AnimatedShieldRenderLayers() {
    }

    public static RenderType gifShield(Identifier texture, boolean hasFoil) {
        return hasFoil ? RenderTypes.entitySolidGlint(texture) : RenderTypes.entitySolid(texture);
    }
}
