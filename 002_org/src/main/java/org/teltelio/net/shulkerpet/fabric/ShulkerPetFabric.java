package org.teltelio.net.shulkerpet.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;

import org.teltelio.net.shulkerpet.event.ShulkerShearLogic;

public class ShulkerPetFabric implements ModInitializer {
    public void onInitialize() {
        // Runs first, since handle reads ModRegistry.SHULKER_PET.
        FabricModRegistration.register();
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> ShulkerShearLogic.handle(player, entity, hand));
    }
}
