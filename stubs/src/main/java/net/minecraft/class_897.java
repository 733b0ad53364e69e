/* Stand-in for the game's entity renderer (1.20.1 intermediary name). */
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    /** shadowRadius */
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    public float shadowRadius() {
        return field_4673;
    }

    /** render */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
    }

    /** getTexture */
    public abstract class_2960 method_3931(T entity);
}
