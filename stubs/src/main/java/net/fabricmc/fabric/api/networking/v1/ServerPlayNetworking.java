/* Stand-in for Fabric API's server networking. */
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.game.Network;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        Network.serverReceiver(type, (payload, player) -> handler.receive((T) payload, new Context(player)));
        // Always true here, unlike Fabric API, which returns false when the type already has a
        // receiver.
        return true;
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        Network.sendToClient(player, payload);
    }

    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        // The player is ignored here, unlike Fabric API, which checks that player's connection.
        return Network.canSendToClient(type);
    }

    public static boolean canSend(ServerPlayer player, net.minecraft.resources.Identifier id) {
        return Network.canSendToClient(new CustomPacketPayload.Type<>(id));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {
        public MinecraftServer server() {
            return player.serverLevel().getServer();
        }
    }
}
