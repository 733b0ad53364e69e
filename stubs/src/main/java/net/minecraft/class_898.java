/* Stand-in for the game's entity render dispatcher (1.20.1 intermediary name): a renderer per entity type. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the game, a renderer is made on first use, and render takes no position or light and
 * draws no shadow or fire.
 */
public final class class_898 {
    /** Renderer factories, as the loader registers them. */
    public static final Map<class_1299<?>, class_5617<?>> FACTORIES = new HashMap<>();
    private static final Map<class_1299<?>, class_897<?>> RENDERERS = new HashMap<>();

    static {
        class_5617<class_1308> plain = standin.game.PlainMobRenderer::new;
        FACTORIES.put(class_1299.field_6051, plain);
        FACTORIES.put(class_1299.field_6109, plain);
    }

    private class_898() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_1297> class_897<T> rendererFor(T entity) {
        return (class_897<T>) RENDERERS.computeIfAbsent(entity.method_5864(), type -> {
            class_5617<?> factory = FACTORIES.get(type);
            if (factory == null) throw new IllegalStateException("No renderer for " + type);
            return factory.create(new class_5617.class_5618());
        });
    }

    public static <T extends class_1297> void render(T entity, float tickDelta, class_4587 matrices, class_4597 consumers) {
        rendererFor(entity).method_3936(entity, entity.method_36454(), tickDelta, matrices, consumers, 15728880);
    }
}
