/* Stand-in for Forge's tick events. */
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class TickEvent extends Event {
    public abstract static class ClientTickEvent extends TickEvent {
        public static class Pre extends ClientTickEvent {
        }

        public static class Post extends ClientTickEvent {
            public static final net.minecraftforge.eventbus.api.bus.EventBus<Post> BUS = net.minecraftforge.common.MinecraftForge.bus(Post.class);
        }
    }
}
