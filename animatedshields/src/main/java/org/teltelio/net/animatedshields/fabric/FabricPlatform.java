/*
 * Implements the mod's platform interface on Fabric. On construction it registers the four packet
 * types of the mod's network with Fabric's payload registry. It routes incoming client-to-server
 * packets to handlers stored by id and forwards client-side hooks to FabricPlatformClient. Every
 * send and handler registration looks its type up through requireType(), so only ids registered in
 * the constructor can be used, and any other id throws IllegalArgumentException.
 */
package org.teltelio.net.animatedshields.fabric;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.teltelio.net.animatedshields.fabric.client.FabricPlatformClient;
import org.teltelio.net.animatedshields.network.ShieldNetwork;
import org.teltelio.net.animatedshields.platform.ModPlatform;
import org.teltelio.net.animatedshields.platform.PlatformPayload;

public final class FabricPlatform implements ModPlatform {
    /**
     * Filled by registerC2S(), where a later registration for the same id replaces the earlier
     * handler.
     */
    private final Map<Identifier, ServerPacketHandler> serverHandlers = new HashMap<>();
    /**
     * Holds every id registered in the constructor, in both directions, mapped to its payload
     * type.
     */
    private final Map<Identifier, CustomPacketPayload.Type<PlatformPayload>> types = new HashMap<>();

    /**
     * Types must exist before any handler registration or send, so they are registered here, and
     * the entrypoint constructs this before running common init.
     */
    public FabricPlatform() {
        registerC2SType(ShieldNetwork.C2S_META);
        registerC2SType(ShieldNetwork.C2S_CHUNK);
        registerS2CType(ShieldNetwork.S2C_META);
        registerS2CType(ShieldNetwork.S2C_CHUNK);
    }

    private void registerC2SType(Identifier id) {
        CustomPacketPayload.Type<PlatformPayload> type = PlatformPayload.type(id);
        types.put(id, type);
        PayloadTypeRegistry.serverboundPlay().register(type, PlatformPayload.codec(type));
        // The receiver is installed now for each client-to-server type, even before a handler
        // exists, and dispatchServer() looks the handler up as each packet arrives.
        ServerPlayNetworking.registerGlobalReceiver(type, (payload, context) ->
                dispatchServer(id, context.player(), payload));
    }

    private void registerS2CType(Identifier id) {
        CustomPacketPayload.Type<PlatformPayload> type = PlatformPayload.type(id);
        types.put(id, type);
        // Only the codec is registered here, while the client-side receiver is added later through
        // registerS2C().
        PayloadTypeRegistry.clientboundPlay().register(type, PlatformPayload.codec(type));
    }

    private void dispatchServer(Identifier id, ServerPlayer player, PlatformPayload payload) {
        ServerPacketHandler handler = serverHandlers.get(id);
        // Packets for an id that has no handler yet are dropped silently.
        if (handler == null) {
            return;
        }
        FriendlyByteBuf buffer = payload.buffer();
        try {
            handler.handle(player, buffer);
        } finally {
            buffer.release();
        }
    }

    @Override
    public Path getConfigDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public void registerClientTick(Runnable listener) {
        FabricPlatformClient.registerTick(listener);
    }

    @Override
    public void registerClientStarted(Runnable listener) {
        FabricPlatformClient.registerStarted(listener);
    }

    @Override
    public void registerClientPlayerJoin(Runnable listener) {
        FabricPlatformClient.registerPlayerJoin(listener);
    }

    @Override
    public void registerClientPlayerQuit(Runnable listener) {
        FabricPlatformClient.registerPlayerQuit(listener);
    }

    @Override
    public void registerClientCommand(String name, Runnable command) {
        FabricPlatformClient.registerCommand(name, command);
    }

    @Override
    public void registerServerPlayerJoin(Consumer<ServerPlayer> listener) {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> listener.accept(handler.player));
    }

    @Override
    public void registerServerPlayerQuit(Consumer<ServerPlayer> listener) {
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> listener.accept(handler.player));
    }

    @Override
    public void registerC2S(Identifier id, ServerPacketHandler handler) {
        requireType(id);
        serverHandlers.put(id, handler);
    }

    @Override
    public void registerS2C(Identifier id, ClientPacketHandler handler) {
        FabricPlatformClient.registerReceiver(requireType(id), handler);
    }

    @Override
    public void sendToServer(Identifier id, FriendlyByteBuf payload) {
        // The raw buffer is wrapped by PlatformPayload.copyOf into a payload of the registered
        // type before Fabric sends it.
        FabricPlatformClient.sendToServer(PlatformPayload.copyOf(requireType(id), payload));
    }

    @Override
    public void sendToPlayer(ServerPlayer player, Identifier id, FriendlyByteBuf payload) {
        ServerPlayNetworking.send(player, PlatformPayload.copyOf(requireType(id), payload));
    }

    @Override
    public boolean canServerReceive(Identifier id) {
        return FabricPlatformClient.canSend(id);
    }

    @Override
    public boolean canPlayerReceive(ServerPlayer player, Identifier id) {
        // True only if this player's client has announced that it can receive this channel.
        return ServerPlayNetworking.canSend(player, id);
    }

    private CustomPacketPayload.Type<PlatformPayload> requireType(Identifier id) {
        CustomPacketPayload.Type<PlatformPayload> type = types.get(id);
        if (type == null) {
            throw new IllegalArgumentException("Unknown Animated Shields packet: " + id);
        }
        return type;
    }
}
