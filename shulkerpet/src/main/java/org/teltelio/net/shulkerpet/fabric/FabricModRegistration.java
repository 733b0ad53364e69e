/*
 * Registers the mod's content with the game registries and stores the results in ModRegistry's
 * static fields. The two entity types come first, then the particle type. The spawn egg follows,
 * since it reads the stored pet type. Last comes an item group that lists the egg and reads it
 * lazily, so register must run before any of these fields are used.
 */
package org.teltelio.net.shulkerpet.fabric;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.teltelio.net.shulkerpet.entity.PetShulkerBolt;
import org.teltelio.net.shulkerpet.entity.ShulkerPetEntity;
import org.teltelio.net.shulkerpet.registry.ModRegistry;

public final class FabricModRegistration {
    private FabricModRegistration() {
    }

    public static void register() {
        // Hitbox is 0.375 by 0.375, tracked up to a range of 10.
        ModRegistry.SHULKER_PET = class_2378.method_10230(class_7923.field_41177, new class_2960("shulker_pet", "shulker_pet"), class_1299.class_1300.method_5903(ShulkerPetEntity::new, class_1311.field_6294).method_17687(0.375f, 0.375f).method_27299(10).method_5905("shulker_pet"));
        // The bolt has a smaller 0.3125 hitbox and a tracking range of 8, with an update interval
        // of 1 set by method_27300.
        ModRegistry.PET_SHULKER_BOLT = class_2378.method_10230(class_7923.field_41177, new class_2960("shulker_pet", "pet_shulker_bolt"), class_1299.class_1300.<PetShulkerBolt>method_5903(PetShulkerBolt::new, class_1311.field_17715).method_17687(0.3125f, 0.3125f).method_27299(8).method_27300(1).method_5905("pet_shulker_bolt"));
        // Shares the entity's id, but in a different registry, so the two don't clash.
        ModRegistry.SHULKER_PET_PARTICLE = class_2378.method_10230(class_7923.field_41180, new class_2960("shulker_pet", "shulker_pet"), new class_2400(false) {
            public class_2396<class_2400> method_10295() {
                return super.method_29140();
            }
        });
        // Must follow the SHULKER_PET assignment above, or the egg would hold null; the two ints
        // are its colours.
        ModRegistry.SHULKER_PET_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178, new class_2960("shulker_pet", "shulker_pet_spawn_egg"), new class_1826(ModRegistry.SHULKER_PET, 9922455, 5060693, new class_1792.class_1793()));
        // The group itself isn't stored; its icon and entries lambdas read SHULKER_PET_SPAWN_EGG
        // when called.
        class_2378.method_10230(class_7923.field_44687, new class_2960("shulker_pet", "main"), class_1761.method_47307(class_1761.class_7915.field_41049, 0).method_47321(class_2561.method_43471("itemGroup.shulker_pet")).method_47320(() -> ModRegistry.SHULKER_PET_SPAWN_EGG.method_7854()).method_47317((params, output) -> output.method_45421(ModRegistry.SHULKER_PET_SPAWN_EGG)).method_47324());
    }
}
