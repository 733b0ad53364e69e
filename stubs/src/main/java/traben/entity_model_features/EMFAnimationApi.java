/*
 * Stand-in for the Entity Model Features API: mods register conditions under which an entity keeps
 * its vanilla model; the renderer asks them each time it picks a model, and the answers are kept.
 * When EMF is not available, registering throws, as calling a missing API would.
 */
package traben.entity_model_features;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import traben.entity_model_features.utils.EMFEntity;

public final class EMFAnimationApi {
    private static final List<VanillaModelCondition> CONDITIONS = new CopyOnWriteArrayList<>();
    /** The last model pick for each entity: true when it kept the vanilla model. */
    public static final Map<UUID, Boolean> PICKS = new ConcurrentHashMap<>();
    private static volatile boolean available = true;

    private EMFAnimationApi() {
    }

    public static void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    public static void registerVanillaModelCondition(VanillaModelCondition condition) {
        if (!available) throw new UnsupportedOperationException("Entity Model Features is not loaded");
        CONDITIONS.add(condition);
    }

    /** The renderer picks a model for the entity: vanilla when any condition says so. */
    public static boolean pickVanillaModel(UUID entity) {
        EMFEntity emf = () -> entity;
        boolean vanilla = CONDITIONS.stream().anyMatch(c -> c.test(emf));
        PICKS.put(entity, vanilla);
        return vanilla;
    }

    @FunctionalInterface
    public interface VanillaModelCondition {
        boolean test(EMFEntity entity);
    }
}
