/* Stand-in for Forge's player events: logging in and out of the server. */
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class PlayerEvent extends Event {
    private final Player player;

    /**
     * Forge's PlayerEvent extends LivingEvent; this stub extends Event directly.
     */
    protected PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public static final EventBus<PlayerLoggedInEvent> BUS = MinecraftForge.bus(PlayerLoggedInEvent.class);

        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public static final EventBus<PlayerLoggedOutEvent> BUS = MinecraftForge.bus(PlayerLoggedOutEvent.class);

        public PlayerLoggedOutEvent(Player player) {
            super(player);
        }
    }
}
