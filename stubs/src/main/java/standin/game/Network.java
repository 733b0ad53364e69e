/*
 * Stand-in for the game's connection: which payload types the server side has registered. The
 * payloads' codecs come with the next issue's networking; until then nothing is sent.
 */
package standin.game;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class Network {
    private static final Set<CustomPacketPayload.Type<?>> SERVER_TYPES = new HashSet<>();

    private Network() {
    }

    public static boolean canSendToServer(CustomPacketPayload.Type<?> type) {
        return SERVER_TYPES.contains(type);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        if (!canSendToServer(payload.type())) throw new IllegalStateException("Payload type not registered on the server: " + payload.type());
    }
}
