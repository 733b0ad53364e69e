/* Stand-in for the game's model layers under their Mojang name, those the mods bake. */
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/**
 * Only a few of the game's layers are listed here.
 */
public final class ModelLayers {
    public static final ModelLayerLocation VILLAGER = main("villager");
    public static final ModelLayerLocation PLAYER = main("player");
    public static final ArmorModelSet<ModelLayerLocation> PLAYER_ARMOR = new ArmorModelSet<>(
            armor("helmet"), armor("chestplate"), armor("leggings"), armor("boots"));

    private ModelLayers() {
    }

    private static ModelLayerLocation main(String model) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(model), "main");
    }

    private static ModelLayerLocation armor(String piece) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace("player"), piece);
    }
}
