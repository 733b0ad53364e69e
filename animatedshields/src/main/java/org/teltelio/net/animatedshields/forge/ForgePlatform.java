/*
 * Forge implementation of ModPlatform: one optional play channel, animated_shields:network at
 * protocol version 1, carries the four ShieldNetwork ids, two per direction. Incoming payloads are
 * routed by id to the handler stored through registerC2S or registerS2C, and the buffer is
 * released once that handler returns. Outgoing data is wrapped with PlatformPayload.copyOf and
 * sent on the same channel. Login and logout events fan out to listener lists, client-only work
 * goes to ForgePlatformClient, and every id-taking method rejects ids other than the four.
 */
package org.teltelio.net.animatedshields.forge;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.payload.PayloadProtocol;

import org.teltelio.net.animatedshields.forge.client.ForgePlatformClient;
import org.teltelio.net.animatedshields.network.ShieldNetwork;
import org.teltelio.net.animatedshields.platform.ModPlatform;
import org.teltelio.net.animatedshields.platform.PlatformPayload;

public final class ForgePlatform implements ModPlatform {
    /**
     * One handler per id; registering the same id again replaces the earlier handler.
     */
    private final Map<Identifier, ServerPacketHandler> serverHandlers = new HashMap<>();
    private final Map<Identifier, ClientPacketHandler> clientHandlers = new HashMap<>();
    /**
     * Filled only by registerPacket during construction; requireType reads it to validate ids.
     */
    private final Map<Identifier, CustomPacketPayload.Type<PlatformPayload>> types = new HashMap<>();
    private final List<Consumer<ServerPlayer>> serverJoinListeners = new ArrayList<>();
    private final List<Consumer<ServerPlayer>> serverQuitListeners = new ArrayList<>();
    private final Channel<CustomPacketPayload> channel;

    public ForgePlatform() {
        PayloadProtocol<RegistryFriendlyByteBuf, CustomPacketPayload> play = ChannelBuilder
                .named(Identifier.fromNamespaceAndPath("animated_shields", "network"))
                .networkProtocolVersion(1)
                .optional()
                .payloadChannel()
                .play();

        // Each call adds a packet to the protocol before it is built into the channel below and
        // records the id's type in types.
        registerPacket(play, ShieldNetwork.C2S_META, PacketFlow.SERVERBOUND);
        registerPacket(play, ShieldNetwork.C2S_CHUNK, PacketFlow.SERVERBOUND);
        registerPacket(play, ShieldNetwork.S2C_META, PacketFlow.CLIENTBOUND);
        registerPacket(play, ShieldNetwork.S2C_CHUNK, PacketFlow.CLIENTBOUND);
        // The channel is built once, with the packets of both flows; its name may be registered
        // only once. Both sendToServer and sendToPlayer send through it.
        this.channel = play.flow(PacketFlow.CLIENTBOUND).build();

        // Subscribed once here; the listener lists are filled later through
        // registerServerPlayerJoin and registerServerPlayerQuit.
        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(this::onPlayerJoin);
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(this::onPlayerQuit);
    }

    private void registerPacket(PayloadProtocol<RegistryFriendlyByteBuf, CustomPacketPayload> play,
            Identifier id, PacketFlow flow) {
        CustomPacketPayload.Type<PlatformPayload> type = PlatformPayload.type(id);
        types.put(id, type);
        // One lambda serves both directions: the flow captured at registration picks server or
        // client dispatch, and a serverbound payload with no sender is dropped.
        play.flow(flow).addMain(type, PlatformPayload.codec(type), (payload, context) -> {
            if (flow == PacketFlow.SERVERBOUND) {
                ServerPlayer sender = context.getSender();
                if (sender != null) {
                    dispatchServer(id, sender, payload);
                }
            } else {
                dispatchClient(id, payload);
            }
        });
    }

    private void dispatchServer(Identifier id, ServerPlayer player, PlatformPayload payload) {
        // A payload whose id has no stored handler is ignored.
        ServerPacketHandler handler = serverHandlers.get(id);
        if (handler != null) {
            withBuffer(payload, buffer -> handler.handle(player, buffer));
        }
    }

    private void dispatchClient(Identifier id, PlatformPayload payload) {
        ClientPacketHandler handler = clientHandlers.get(id);
        if (handler != null) {
            withBuffer(payload, handler::handle);
        }
    }

    /**
     * The buffer is released in finally, even when the action throws, so a handler must finish
     * reading before it returns and must not keep the buffer.
     */
    private static void withBuffer(PlatformPayload payload, Consumer<FriendlyByteBuf> action) {
        FriendlyByteBuf buffer = payload.buffer();
        try {
            action.accept(buffer);
        } finally {
            buffer.release();
        }
    }

    private void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only ServerPlayer entities reach the listeners, which run in registration order.
        if (event.getEntity() instanceof ServerPlayer player) {
            serverJoinListeners.forEach(listener -> listener.accept(player));
        }
    }

    private void onPlayerQuit(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            serverQuitListeners.forEach(listener -> listener.accept(player));
        }
    }

    @Override
    public Path getConfigDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    /**
     * Client hooks go through ForgePlatformClient, the class that refers to the client-only
     * Minecraft type.
     */
    @Override
    public void registerClientTick(Runnable listener) {
        ForgePlatformClient.registerTick(listener);
    }

    @Override
    public void registerClientStarted(Runnable listener) {
        ForgePlatformClient.registerStarted(listener);
    }

    @Override
    public void registerClientPlayerJoin(Runnable listener) {
        ForgePlatformClient.registerPlayerJoin(listener);
    }

    @Override
    public void registerClientPlayerQuit(Runnable listener) {
        ForgePlatformClient.registerPlayerQuit(listener);
    }

    @Override
    public void registerClientCommand(String name, Runnable command) {
        ForgePlatformClient.registerCommand(name, command);
    }

    @Override
    public void registerServerPlayerJoin(Consumer<ServerPlayer> listener) {
        serverJoinListeners.add(listener);
    }

    @Override
    public void registerServerPlayerQuit(Consumer<ServerPlayer> listener) {
        serverQuitListeners.add(listener);
    }

    @Override
    public void registerC2S(Identifier id, ServerPacketHandler handler) {
        // requireType throws IllegalArgumentException for any id outside the four packets, so
        // handlers are stored only for known ids.
        requireType(id);
        serverHandlers.put(id, handler);
    }

    @Override
    public void registerS2C(Identifier id, ClientPacketHandler handler) {
        requireType(id);
        clientHandlers.put(id, handler);
    }

    @Override
    public void sendToServer(Identifier id, FriendlyByteBuf payload) {
        // requireType supplies the registered type to PlatformPayload.copyOf; an unknown id throws
        // before anything is sent.
        ForgePlatformClient.sendToServer(channel, PlatformPayload.copyOf(requireType(id), payload));
    }

    @Override
    public void sendToPlayer(ServerPlayer player, Identifier id, FriendlyByteBuf payload) {
        channel.send(PlatformPayload.copyOf(requireType(id), payload), PacketDistributor.PLAYER.with(player));
    }

    @Override
    public boolean canServerReceive(Identifier id) {
        requireType(id);
        // The id is only validated: all four packets share one channel, so the answer is whether
        // the server side has that channel, and it is the same for every known id.
        return ForgePlatformClient.canSend(channel);
    }

    @Override
    public boolean canPlayerReceive(ServerPlayer player, Identifier id) {
        requireType(id);
        // Server-side counterpart: whether this player's connection reports the channel, whichever
        // known id was given.
        return channel.isRemotePresent(player.connection.getConnection());
    }

    /**
     * For example, ShieldNetwork.C2S_META returns its type, while any other identifier throws
     * IllegalArgumentException naming it.
     */
    private CustomPacketPayload.Type<PlatformPayload> requireType(Identifier id) {
        CustomPacketPayload.Type<PlatformPayload> type = types.get(id);
        if (type == null) {
            throw new IllegalArgumentException("Unknown Animated Shields packet: " + id);
        }
        return type;
    }
}
