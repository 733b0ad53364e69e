/* Stand-in for the game's camera under its Mojang name: it follows one entity, at that entity's eye height. */
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Entity entity;
    private float eyeHeight;
    private float eyeHeightOld;

    public Entity entity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public float eyeHeight() {
        return eyeHeight;
    }

    /** Where the view is: the followed entity's position, raised by the cached eye height. */
    public Vec3 position() {
        return entity == null ? Vec3.ZERO : entity.position().add(0, eyeHeight, 0);
    }
}
