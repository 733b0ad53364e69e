package org.teltelio.net.animatedshields.platform;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Loader-specific concerns consumed by {@code common} code: the config directory, event
 * registration, and the channel registration and sending the common packets rely on.
 */
public interface ModPlatform {
    /** The game's config directory. */
    Path getConfigDir();

    /** Runs {@code task} on the client once per tick. */
    void registerClientTick(Runnable task);

    /** Runs {@code task} on the client once the client has started. */
    void registerClientStarted(Runnable task);

    /** Runs {@code task} on the client when the player joins a world. */
    void registerClientPlayerJoin(Runnable task);

    /** Runs {@code task} on the client when the player leaves a world. */
    void registerClientPlayerQuit(Runnable task);

    /** Registers a client command {@code /name} that runs {@code handler}. */
    void registerClientCommand(String name, Runnable handler);

    /** Runs {@code task} once a player has joined the server. */
    void registerServerPlayerJoin(Consumer<ServerPlayer> task);

    /** Runs {@code task} when a player leaves the server. */
    void registerServerPlayerQuit(Consumer<ServerPlayer> task);

    /** Routes a serverbound packet to {@code handler}. */
    void registerC2S(Identifier channel, ServerPacketHandler handler);

    /** Routes a clientbound packet to {@code handler}. */
    void registerS2C(Identifier channel, ClientPacketHandler handler);

    /** Sends a serverbound packet. */
    void sendToServer(Identifier channel, FriendlyByteBuf buf);

    /** Sends a clientbound packet to {@code player}. */
    void sendToPlayer(ServerPlayer player, Identifier channel, FriendlyByteBuf buf);

    /** Whether the server can receive {@code channel} from this client. */
    boolean canServerReceive(Identifier channel);

    /** Whether {@code player} can currently receive {@code channel}. */
    boolean canPlayerReceive(ServerPlayer player, Identifier channel);

    /**
     * Serverbound handler: receives the ServerPlayer the packet is attributed to, plus the body,
     * already routed by channel.
     */
    @FunctionalInterface
    interface ServerPacketHandler {
        /**
         * The buffer holds only the payload body, with no channel prefix.
         */
        void handle(ServerPlayer player, FriendlyByteBuf buf);
    }

    /**
     * Clientbound handler: no player argument, so only the body is passed.
     */
    @FunctionalInterface
    interface ClientPacketHandler {
        void handle(FriendlyByteBuf buf);
    }
}
