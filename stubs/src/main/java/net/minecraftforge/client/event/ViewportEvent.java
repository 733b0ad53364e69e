/* Stand-in for Forge's viewport events. */
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    private final Camera camera;

    protected ViewportEvent(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Lacks Forge's yaw, pitch and roll accessors.
     */
    public static class ComputeCameraAngles extends ViewportEvent {
        public ComputeCameraAngles(Camera camera) {
            super(camera);
        }
    }
}
