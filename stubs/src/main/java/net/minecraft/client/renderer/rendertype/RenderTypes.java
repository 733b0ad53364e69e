/* Stand-in for the game's render types under their 26.x Mojang name, those the mods draw with. */
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private static final Identifier GLINT = Identifier.withDefaultNamespace("textures/misc/enchanted_glint_entity.png");
    private static final Identifier ARMOR_GLINT = Identifier.withDefaultNamespace("textures/misc/enchanted_glint_armor.png");

    private RenderTypes() {
    }

    /**
     * Each call makes a new record, unlike the game's memoized types, but records with equal name
     * and texture compare equal.
     */
    public static RenderType entityCutoutNoCull(Identifier texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType entitySolid(Identifier texture) {
        return new RenderType("entity_solid", texture);
    }

    public static RenderType entitySolidGlint(Identifier texture) {
        return new RenderType("entity_solid_glint", texture);
    }

    public static RenderType entityTranslucent(Identifier texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType armorCutoutNoCull(Identifier texture) {
        return new RenderType("armor_cutout_no_cull", texture);
    }

    public static RenderType entityGlint() {
        return new RenderType("entity_glint", GLINT);
    }

    public static RenderType armorEntityGlint() {
        return new RenderType("armor_entity_glint", ARMOR_GLINT);
    }
}
