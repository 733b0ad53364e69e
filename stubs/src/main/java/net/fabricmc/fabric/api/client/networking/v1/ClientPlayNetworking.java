/* Stand-in for Fabric API's client networking: payloads go to the server once their type is registered there. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return standin.game.Network.canSendToServer(type);
    }

    public static void send(CustomPacketPayload payload) {
        standin.game.Network.sendToServer(payload);
    }
}
