/*
 * NeoForge implementation of ModPlatform: each of the four ShieldNetwork ids is registered as its
 * own optional payload of protocol "1", two to the server and two to the client. Types are created
 * in the constructor, while payload registration waits for the mod bus to fire
 * RegisterPayloadHandlersEvent; that registration and every id-taking method read the types map
 * through requireType. Incoming payloads are dispatched by id to handlers stored with registerC2S
 * or registerS2C, login and logout events fan out to listener lists, and client-only calls go to
 * NeoForgePlatformClient.
 */
package org.teltelio.net.animatedshields.neoforge;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.ConnectionProtocol;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.teltelio.net.animatedshields.neoforge.client.NeoForgePlatformClient;
import org.teltelio.net.animatedshields.network.ShieldNetwork;
import org.teltelio.net.animatedshields.platform.ModPlatform;
import org.teltelio.net.animatedshields.platform.PlatformPayload;

public final class NeoForgePlatform implements ModPlatform {
    private final Map<Identifier, ServerPacketHandler> serverHandlers = new HashMap<>();
    private final Map<Identifier, ClientPacketHandler> clientHandlers = new HashMap<>();
    private final Map<Identifier, CustomPacketPayload.Type<PlatformPayload>> types = new HashMap<>();
    private final List<Consumer<ServerPlayer>> serverJoinListeners = new ArrayList<>();
    private final List<Consumer<ServerPlayer>> serverQuitListeners = new ArrayList<>();

    public NeoForgePlatform(IEventBus modBus) {
        // The types must exist here, before registerPayloads runs on the later event, because the
        // registration helpers look them up through requireType and would otherwise throw.
        types.put(ShieldNetwork.C2S_META, PlatformPayload.type(ShieldNetwork.C2S_META));
        types.put(ShieldNetwork.C2S_CHUNK, PlatformPayload.type(ShieldNetwork.C2S_CHUNK));
        types.put(ShieldNetwork.S2C_META, PlatformPayload.type(ShieldNetwork.S2C_META));
        types.put(ShieldNetwork.S2C_CHUNK, PlatformPayload.type(ShieldNetwork.S2C_CHUNK));

        // Payload registration listens on the mod bus; player login and logout listen on
        // NeoForge.EVENT_BUS.
        modBus.addListener(this::registerPayloads);
        NeoForge.EVENT_BUS.addListener(this::onPlayerJoin);
        NeoForge.EVENT_BUS.addListener(this::onPlayerQuit);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // optional(): peers without the mod can still connect.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registerC2SPayload(registrar, ShieldNetwork.C2S_META);
        registerC2SPayload(registrar, ShieldNetwork.C2S_CHUNK);
        registerS2CPayload(registrar, ShieldNetwork.S2C_META);
        registerS2CPayload(registrar, ShieldNetwork.S2C_CHUNK);
    }

    private void registerC2SPayload(PayloadRegistrar registrar, Identifier id) {
        CustomPacketPayload.Type<PlatformPayload> type = requireType(id);
        // Only a ServerPlayer sender is dispatched; any other player from the context is dropped.
        registrar.playToServer(type, PlatformPayload.codec(type), (payload, context) -> {
            Player entity = context.player();
            if (entity instanceof ServerPlayer player) {
                dispatchServer(id, player, payload);
            }
        });
    }

    private void registerS2CPayload(PayloadRegistrar registrar, Identifier id) {
        CustomPacketPayload.Type<PlatformPayload> type = requireType(id);
        // Clientbound payloads are dispatched without a player.
        registrar.playToClient(type, PlatformPayload.codec(type), (payload, context) ->
                dispatchClient(id, payload));
    }

    private void dispatchServer(Identifier id, ServerPlayer player, PlatformPayload payload) {
        // A payload whose id has no stored handler is ignored, so a handler only needs to be
        // stored before its packet arrives, not before the registration event.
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
     * Releasing in finally limits the handler's access to the buffer to its own call, even if it
     * throws; anything needed later must be read out before it returns.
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
        // Entities that are not ServerPlayer are skipped; listeners run in registration order.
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

    @Override
    public void registerClientTick(Runnable listener) {
        // All client hooks below are forwarded unchanged to NeoForgePlatformClient.
        NeoForgePlatformClient.registerTick(listener);
    }

    @Override
    public void registerClientStarted(Runnable listener) {
        NeoForgePlatformClient.registerStarted(listener);
    }

    @Override
    public void registerClientPlayerJoin(Runnable listener) {
        NeoForgePlatformClient.registerPlayerJoin(listener);
    }

    @Override
    public void registerClientPlayerQuit(Runnable listener) {
        NeoForgePlatformClient.registerPlayerQuit(listener);
    }

    @Override
    public void registerClientCommand(String name, Runnable command) {
        NeoForgePlatformClient.registerCommand(name, command);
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
        // requireType rejects ids outside the four; storing a handler for an id already present
        // replaces the old one.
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
        // requireType gives copyOf the registered type for id, so an unknown id throws before the
        // send.
        NeoForgePlatformClient.sendToServer(PlatformPayload.copyOf(requireType(id), payload));
    }

    @Override
    public void sendToPlayer(ServerPlayer player, Identifier id, FriendlyByteBuf payload) {
        // PacketDistributor.sendToPlayer routes the payload to this player's connection.
        PacketDistributor.sendToPlayer(player, PlatformPayload.copyOf(requireType(id), payload));
    }

    @Override
    public boolean canServerReceive(Identifier id) {
        requireType(id);
        // After validation the id itself is passed on, since each id is its own channel here.
        return NeoForgePlatformClient.canSend(id);
    }

    @Override
    public boolean canPlayerReceive(ServerPlayer player, Identifier id) {
        requireType(id);
        // This checks whether the player's connection has this id for the play protocol; being
        // optional, the payload may be absent when the client lacks the mod.
        return NetworkRegistry.hasChannel(
                player.connection.getConnection(),
                ConnectionProtocol.PLAY,
                id
        );
    }

    /**
     * Worked case: S2C_CHUNK returns the type stored in the constructor, while any identifier
     * outside the four throws IllegalArgumentException with that identifier in the message.
     */
    private CustomPacketPayload.Type<PlatformPayload> requireType(Identifier id) {
        CustomPacketPayload.Type<PlatformPayload> type = types.get(id);
        if (type == null) {
            throw new IllegalArgumentException("Unknown Animated Shields packet: " + id);
        }
        return type;
    }
}
