/* Stand-in for the game's mob renderer (1.20.1 intermediary name). */
package net.minecraft;

/**
 * Unlike the game's mob renderer, render draws no leash.
 */
public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    protected class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    @Override
    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        method_4072(entity, yaw, tickDelta, matrices, consumers, light);
    }

    /** render */
    public void method_4072(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        super.method_4054(entity, yaw, tickDelta, matrices, consumers, light);
    }
}
