/*
 * Client-side setup that ties the mod's registry entries to their client pieces: a model layer for
 * the pet, renderers for the pet and its bolt entity, and a factory for the pet particle. Each
 * call passes a constructor or method reference that the registry calls later, not during this
 * method.
 */
package org.teltelio.net.shulkerpet.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

import org.teltelio.net.shulkerpet.client.PetShulkerBoltRenderer;
import org.teltelio.net.shulkerpet.client.ShulkerPetModel;
import org.teltelio.net.shulkerpet.client.ShulkerPetParticle;
import org.teltelio.net.shulkerpet.client.ShulkerPetRenderer;
import org.teltelio.net.shulkerpet.registry.ModRegistry;

public class ShulkerPetFabricClient implements ClientModInitializer {
    /**
     * Every ModRegistry field read here is null until FabricModRegistration.register has run, so
     * the common initializer must run before this one.
     */
    public void onInitializeClient() {
        // ShulkerPetModel::createBodyLayer is stored, not run here, and is looked up under
        // LAYER_LOCATION.
        EntityModelLayerRegistry.registerModelLayer(ShulkerPetModel.LAYER_LOCATION, ShulkerPetModel::createBodyLayer);
        EntityRendererRegistry.register(ModRegistry.SHULKER_PET, ShulkerPetRenderer::new);
        EntityRendererRegistry.register(ModRegistry.PET_SHULKER_BOLT, PetShulkerBoltRenderer::new);
        // The provider is built from the particle's sprite set, so the particle type and its
        // textures are linked only on the client.
        ParticleFactoryRegistry.getInstance().register(ModRegistry.SHULKER_PET_PARTICLE, ShulkerPetParticle.Provider::new);
    }
}
