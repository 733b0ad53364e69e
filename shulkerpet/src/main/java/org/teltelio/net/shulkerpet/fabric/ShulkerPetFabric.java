/*
 * Common-side setup that creates the mod's registry entries through FabricModRegistration, gives
 * the pet entity its default attributes, and sends every entity-use event to the shear logic; the
 * order of the three calls matters because later calls read fields set by the first.
 */
package org.teltelio.net.shulkerpet.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

import org.teltelio.net.shulkerpet.entity.ShulkerPetEntity;
import org.teltelio.net.shulkerpet.event.ShulkerShearLogic;
import org.teltelio.net.shulkerpet.registry.ModRegistry;

public class ShulkerPetFabric implements ModInitializer {
    public void onInitialize() {
        // Runs first, since handle reads ModRegistry.SHULKER_PET.
        FabricModRegistration.register();
        // Needs SHULKER_PET to be non-null, so it must follow register.
        FabricDefaultAttributeRegistry.register(ModRegistry.SHULKER_PET, ShulkerPetEntity.createAttributes());
        // The world and hit result are dropped; handle's return value becomes the callback's
        // result for every use of any entity.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> ShulkerShearLogic.handle(player, entity, hand));
    }
}
