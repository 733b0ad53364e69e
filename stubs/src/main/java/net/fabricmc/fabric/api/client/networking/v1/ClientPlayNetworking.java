/* Stand-in for Fabric API's client networking: payloads go to the server, and receivers take the server's; under Forge or NeoForge, missing. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import standin.game.Network;

public final class ClientPlayNetworking {
    static {
        // Forge and NeoForge have no Fabric API: there, this class cannot be loaded.
        if (standin.loader.Platform.current() != standin.loader.Platform.FABRIC) throw new NoClassDefFoundError(ClientPlayNetworking.class.getName().replace('.', '/'));
    }

    private ClientPlayNetworking() {
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return Network.canSendToServer(type);
    }

    public static boolean canSend(net.minecraft.resources.Identifier id) {
        return Network.canSendToServer(new CustomPacketPayload.Type<>(id));
    }

    /** Sends from this JVM's game client. */
    public static void send(CustomPacketPayload payload) {
        Network.sendToServer(Network.clientOf(Minecraft.getInstance().player), payload);
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        Network.clientReceiver(type, (payload, client) -> handler.receive((T) payload, new Context(client.player())));
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /** The receiving client: its player (and through it, its level). */
    public record Context(LocalPlayer player) {
        public Minecraft client() {
            return Minecraft.getInstance();
        }
    }
}
