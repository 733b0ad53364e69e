/* Stand-in for NeoForge's client-side packet sending: from this JVM's game client. */
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import standin.game.Network;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Network.sendToServer(Network.clientOf(Minecraft.getInstance().player), payload);
    }
}
