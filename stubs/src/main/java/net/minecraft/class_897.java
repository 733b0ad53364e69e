/*
 * Stand-in for the game's entity renderer (1.20.1 intermediary name). After the entity, its name
 * tag: NeoForge's RenderNameTagEvent may force it on or off; by default hasLabel decides.
 */
package net.minecraft;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import standin.game.Frame;

public abstract class class_897<T extends class_1297> {
    /** shadowRadius */
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    public float shadowRadius() {
        return field_4673;
    }

    /** render: the name tag, when it shows. */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        if (!(entity instanceof Entity e) || !e.hasCustomName()) return;
        Component name = e.getCustomName();
        TriState forced = NeoForge.EVENT_BUS.post(new RenderNameTagEvent(e, name)).canRender();
        if (forced.isTrue() || forced.isDefault() && method_3921(entity)) Frame.label(consumers, name.getString());
    }

    /** hasLabel: a visible custom name. */
    protected boolean method_3921(T entity) {
        return entity instanceof Entity e && e.hasCustomName() && e.isCustomNameVisible();
    }

    /** getTexture */
    public abstract class_2960 method_3931(T entity);
}
