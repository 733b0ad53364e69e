/* Stand-in for the game's walk animation under its Mojang name. */
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;
    private float positionScale = 1.0F;

    public void update(float movement, float factor) {
        speedOld = speed;
        // Scales movement by 4, capped at 1, as the game's callers do.
        speed += (Math.min(movement * 4.0F, 1.0F) - speed) * factor;
        position += speed;
    }

    public void stop() {
        speedOld = 0;
        speed = 0;
        position = 0;
    }

    public float speed() {
        return speed;
    }

    public float position() {
        return position;
    }
}
