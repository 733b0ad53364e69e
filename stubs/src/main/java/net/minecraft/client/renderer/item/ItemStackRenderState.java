/* Stand-in for the game's item render state under its 26.x Mojang name; of the items, the stand-in draws shields. */
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.ShieldSpecialRenderer;

public class ItemStackRenderState {
    ShieldSpecialRenderer specialRenderer;
    boolean foil;

    public void clear() {
        specialRenderer = null;
        foil = false;
    }

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        if (specialRenderer != null) specialRenderer.submit(pose, collector, light, overlay, foil, outlineColor);
    }
}
