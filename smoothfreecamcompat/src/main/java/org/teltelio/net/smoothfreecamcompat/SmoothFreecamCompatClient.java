package org.teltelio.net.smoothfreecamcompat;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.world.entity.Entity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import traben.entity_model_features.EMFAnimationApi;

/**
 * Glue between Smooth Freecam and Fresh Animations.
 *
 * Registers a vanilla-model condition with EMF that is true only for entities currently
 * flagged as a freecam body double, so those entities keep the vanilla model. The flag is
 * maintained by {@link org.teltelio.net.smoothfreecamcompat.mixin.FreecamBodyVanillaMixin}.
 */
public class SmoothFreecamCompatClient implements ClientModInitializer {

    private static final Logger LOGGER = LoggerFactory.getLogger("smooth_freecam_freshanim_compat");

    /** UUIDs of entities currently being rendered as the freecam body double. */
    private static final Set<UUID> BODY_UUIDS = ConcurrentHashMap.newKeySet();

    /** Called from FreecamBodyVanillaMixin when the body double is rendered. */
    public static void onBody(Entity entity) {
        // Adding an id already present changes nothing, so calling this on every render keeps one
        // entry per entity.
        BODY_UUIDS.add(entity.getUUID());
    }

    /** Called from FreecamBodyVanillaMixin when any other avatar is rendered. */
    public static void offBody(Entity entity) {
        // Removing an absent id is a no-op; an id stays flagged until that entity renders as a
        // non-double.
        BODY_UUIDS.remove(entity.getUUID());
    }

    @Override
    public void onInitializeClient() {
        try {
            EMFAnimationApi.registerVanillaModelCondition(emf ->
                    BODY_UUIDS.contains(emf.etf$getUuid()));
        } catch (Exception e) {
            // If registration throws, the failure is only logged and client start-up continues
            // without the condition.
            LOGGER.warn("Could not register Fresh Animations vanilla-model condition", e);
        }
    }
}
