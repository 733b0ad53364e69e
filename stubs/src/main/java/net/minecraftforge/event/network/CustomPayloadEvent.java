/* Stand-in for Forge's custom payload event: its context names the sending player on the server. */
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public final class CustomPayloadEvent {
    private CustomPayloadEvent() {
    }

    public record Context(ServerPlayer getSender) {
    }
}
