/*
 * Controls whether the villager model's hat parts are drawn, based on the head armour held in the
 * render state. Both public entry points go through setHatVisible, which looks up optional hat and
 * hat_rim children by name and always leaves the head itself visible.
 */
package org.teltelio.net.villagerweararmor.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.world.entity.EquipmentSlot;

import org.teltelio.net.villagerweararmor.VillagerArmorHandler;

public final class VillagerClothesHider {
    private VillagerClothesHider() {
    }

    public static boolean hasHelmet(VillagerRenderState state) {
        return VillagerArmorHandler.isSupportedArmor(
                ((VillagerArmorRenderState) state).villagerWearArmor$getHeadArmor(),
                EquipmentSlot.HEAD
        );
    }

    public static void apply(VillagerModel model, VillagerRenderState state) {
        setHatVisible(model, !hasHelmet(state));
    }

    public static void hideHatKeepHead(VillagerModel model) {
        setHatVisible(model, false);
    }

    /**
     * Missing children are skipped, so a model without a hat only gets head.visible forced on; the
     * rim is handled both as a child of hat and as a child of head.
     */
    private static void setHatVisible(VillagerModel model, boolean visible) {
        ModelPart head = model.getHead();
        if (head.hasChild("hat")) {
            ModelPart hat = head.getChild("hat");
            hat.visible = visible;
            if (hat.hasChild("hat_rim")) {
                hat.getChild("hat_rim").visible = visible;
            }
        }
        if (head.hasChild("hat_rim")) {
            head.getChild("hat_rim").visible = visible;
        }
        head.visible = true;
    }
}
