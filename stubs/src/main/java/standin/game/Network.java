/*
 * Stand-in for the game's connections: one server and the clients joined to it in this JVM.
 * A payload crosses as bytes: its type's codec writes it into a netty buffer on one side and
 * reads it back on the other, where the receiver registered for the type runs.
 */
package standin.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import io.netty.buffer.Unpooled;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class Network {
    /** A client joined to the server: its level, its own player there, and that player on the server. */
    public record Client(ClientLevel level, LocalPlayer player, ServerPlayer serverPlayer) {
    }

    private static final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> TO_SERVER = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> TO_CLIENT = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, BiConsumer<CustomPacketPayload, ServerPlayer>> SERVER_RECEIVERS = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, BiConsumer<CustomPacketPayload, Client>> CLIENT_RECEIVERS = new HashMap<>();
    public static final List<Client> CLIENTS = new ArrayList<>();
    private static Client held;
    private static final List<Runnable> HELD = new ArrayList<>();

    private Network() {
    }

    public static void registerToServer(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec) {
        TO_SERVER.put(type, codec);
    }

    public static void registerToClient(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec) {
        TO_CLIENT.put(type, codec);
    }

    public static void serverReceiver(CustomPacketPayload.Type<?> type, BiConsumer<CustomPacketPayload, ServerPlayer> receiver) {
        SERVER_RECEIVERS.put(type, receiver);
    }

    public static void clientReceiver(CustomPacketPayload.Type<?> type, BiConsumer<CustomPacketPayload, Client> receiver) {
        CLIENT_RECEIVERS.put(type, receiver);
    }

    public static boolean canSendToServer(CustomPacketPayload.Type<?> type) {
        return TO_SERVER.containsKey(type) && SERVER_RECEIVERS.containsKey(type);
    }

    public static boolean canSendToClient(CustomPacketPayload.Type<?> type) {
        return TO_CLIENT.containsKey(type) && CLIENT_RECEIVERS.containsKey(type);
    }

    public static Client clientOf(LocalPlayer player) {
        for (Client c : CLIENTS) if (c.player() == player) return c;
        throw new IllegalStateException("Not a joined client's player: " + player);
    }

    public static Client clientOf(ServerPlayer player) {
        for (Client c : CLIENTS) if (c.serverPlayer() == player) return c;
        throw new IllegalStateException("No client for " + player);
    }

    public static void sendToServer(Client from, CustomPacketPayload payload) {
        if (!canSendToServer(payload.type())) throw new IllegalStateException("Payload type not registered on the server: " + payload.type());
        // The server's receiver runs at once on the calling thread, before this method returns,
        // unlike a real connection, which sends the bytes over the network and handles them later
        // on the other side.
        SERVER_RECEIVERS.get(payload.type()).accept(cross(TO_SERVER.get(payload.type()), payload), from.serverPlayer());
    }

    public static void sendToClient(ServerPlayer to, CustomPacketPayload payload) {
        if (!canSendToClient(payload.type())) throw new IllegalStateException("Payload type not registered on the client: " + payload.type());
        CustomPacketPayload read = cross(TO_CLIENT.get(payload.type()), payload);
        Client client = clientOf(to);
        Runnable receive = () -> CLIENT_RECEIVERS.get(payload.type()).accept(read, client);
        if (client == held) HELD.add(receive); else receive.run();
    }

    /** Payloads for this client wait until release. */
    static void hold(Client client) {
        held = client;
    }

    static void release() {
        held = null;
        List<Runnable> waiting = List.copyOf(HELD);
        HELD.clear();
        waiting.forEach(Runnable::run);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static CustomPacketPayload cross(StreamCodec codec, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(out, payload);
        RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(out.unwrap().array(), 0, out.unwrap().writerIndex()));
        CustomPacketPayload read = (CustomPacketPayload) codec.decode(in);
        if (in.unwrap().isReadable()) throw new IllegalStateException("Payload " + payload.type() + " left " + in.unwrap().readableBytes() + " bytes unread");
        return read;
    }
}
