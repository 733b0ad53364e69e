/*
 * Holds the shared, mutable handles to the mod's registered content. Each field is null until
 * FabricModRegistration.register assigns it, so readers such as ShulkerShearLogic depend on that
 * call running first.
 */
package org.teltelio.net.shulkerpet.registry;

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_2400;

import org.teltelio.net.shulkerpet.entity.PetShulkerBolt;
import org.teltelio.net.shulkerpet.entity.ShulkerPetEntity;

public final class ModRegistry {
    public static class_1299<ShulkerPetEntity> SHULKER_PET;
    public static class_1299<PetShulkerBolt> PET_SHULKER_BOLT;
    public static class_2400 SHULKER_PET_PARTICLE;
    public static class_1792 SHULKER_PET_SPAWN_EGG;

    private ModRegistry() {
    }
}
