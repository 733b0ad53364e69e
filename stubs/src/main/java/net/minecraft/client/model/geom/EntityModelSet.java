/*
 * Stand-in for the game's baked model layers under their Mojang name: the villager's parts and
 * the humanoid armour pieces, in model units.
 */
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntityModelSet {
    private static ModelPart part(List<ModelPart.Cube> cubes, Object... children) {
        Map<String, ModelPart> map = new LinkedHashMap<>();
        for (int i = 0; i < children.length; i += 2) map.put((String) children[i], (ModelPart) children[i + 1]);
        return new ModelPart(cubes, map);
    }

    private static List<ModelPart.Cube> box(float x, float y, float z, float sx, float sy, float sz) {
        return List.of(new ModelPart.Cube(x, y, z, sx, sy, sz));
    }

    /** A humanoid armour layer: only the given piece carries boxes, slightly larger than the body. */
    private static ModelPart humanoid(boolean head, boolean body, boolean legs) {
        return part(List.of(),
                "head", part(head ? box(-4.5F, -8.5F, -4.5F, 9, 9, 9) : List.of(), "hat", part(head ? box(-5, -9, -5, 10, 10, 10) : List.of())),
                "body", part(body ? box(-4.5F, -0.5F, -2.5F, 9, 13, 5) : List.of()),
                "right_arm", part(List.of()), "left_arm", part(List.of()),
                "right_leg", part(legs ? box(-2.5F, -0.5F, -2.5F, 5, 13, 5) : List.of()),
                "left_leg", part(legs ? box(-2.5F, -0.5F, -2.5F, 5, 13, 5) : List.of()));
    }

    /**
     * Only the villager, player and four player armour layers are known here, where the game's set
     * bakes every registered layer.
     */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        if (location.equals(ModelLayers.VILLAGER)) {
            ModelPart head = part(box(-4, -10, -4, 8, 10, 8),
                    "hat", part(box(-4, -10, -4, 8, 10, 8), "hat_rim", part(box(-8, -8, -6, 16, 16, 1))),
                    "nose", part(box(-1, -1, -6, 2, 4, 2)));
            return part(List.of(), "head", head, "body", part(box(-4, 0, -3, 8, 12, 6)),
                    "arms", part(box(-8, -2, -2, 16, 4, 4)), "right_leg", part(box(-2, 0, -2, 4, 12, 4)), "left_leg", part(box(-2, 0, -2, 4, 12, 4)));
        }
        if (location.equals(ModelLayers.PLAYER)) {
            return part(List.of(), "head", part(box(-4, -8, -4, 8, 8, 8), "hat", part(box(-4, -8, -4, 8, 8, 8))), "body", part(box(-4, 0, -2, 8, 12, 4)),
                    "right_arm", part(box(-3, -2, -2, 4, 12, 4)), "left_arm", part(box(-1, -2, -2, 4, 12, 4)),
                    "right_leg", part(box(-2, 0, -2, 4, 12, 4)), "left_leg", part(box(-2, 0, -2, 4, 12, 4)));
        }
        if (location.equals(ModelLayers.PLAYER_ARMOR.head())) return humanoid(true, false, false);
        // The chest layer gets no arm boxes here, though the game's chestplate layer covers both
        // arms.
        if (location.equals(ModelLayers.PLAYER_ARMOR.chest())) return humanoid(false, true, false);
        if (location.equals(ModelLayers.PLAYER_ARMOR.legs()) || location.equals(ModelLayers.PLAYER_ARMOR.feet())) return humanoid(false, false, true);
        throw new IllegalArgumentException("No model for layer " + location);
    }
}
