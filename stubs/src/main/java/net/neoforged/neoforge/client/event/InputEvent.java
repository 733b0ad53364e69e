/* Stand-in for NeoForge's input events; both kinds can be cancelled. */
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
        private final double delta;

        public MouseScrollingEvent(double delta) {
            this.delta = delta;
        }

        public double getScrollDeltaY() {
            return delta;
        }
    }

    /**
     * Unlike NeoForge, carries only the key mapping, with no hand, action kind or swing setting.
     */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final KeyMapping keyMapping;

        public InteractionKeyMappingTriggered(KeyMapping keyMapping) {
            this.keyMapping = keyMapping;
        }

        public KeyMapping getKeyMapping() {
            return keyMapping;
        }
    }
}
