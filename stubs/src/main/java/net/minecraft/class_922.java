/*
 * Stand-in for the game's living-entity renderer (1.20.1 intermediary name): flips the model
 * upright, lets the renderer scale it, then draws it with the entity's texture.
 */
package net.minecraft;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {
    /** model */
    protected M field_4737;

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        method_4054(entity, yaw, tickDelta, matrices, consumers, light);
    }

    /** render */
    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        matrices.method_22903();
        method_4042(entity, matrices, tickDelta);
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_22904(0.0, -1.501F, 0.0);
        field_4737.method_2819(entity, 0, 0, entity.age + tickDelta, entity.field_6241 - entity.field_6283, entity.method_36455());
        field_4737.method_2828(matrices, consumers.getBuffer(field_4737.method_23500(method_3931(entity))), light, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);
    }

    @Override
    protected boolean method_3921(T entity) {
        return method_4055(entity);
    }

    /** hasLabel for living things: not the local player's own, and within 64 blocks of it. */
    protected boolean method_4055(T entity) {
        class_746 player = class_310.method_1551().field_1724;
        if (entity == player || player != null && player.method_5858(entity) >= 64 * 64) return false;
        return super.method_3921(entity);
    }

    /** scale */
    protected void method_4042(T entity, class_4587 matrices, float tickDelta) {
    }
}
