/*
 * Adapts NeoForge client events and networking to plain callbacks and payload sends. Each register
 * method adds a listener to the NeoForge event bus, so it must be called before the matching
 * events fire. Ticks, login and logout forward straight to the listener, the start hook fires on
 * the first post-tick, and commands become literal client commands. Sending and channel checks go
 * through the current client connection.
 */
package org.teltelio.net.animatedshields.neoforge.client;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.network.ConnectionProtocol;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.teltelio.net.animatedshields.platform.PlatformPayload;

public final class NeoForgePlatformClient {
    private NeoForgePlatformClient() {}

    public static void registerTick(Runnable listener) {
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post _event) -> listener.run());
    }

    public static void registerStarted(Runnable listener) {
        // The flag is captured by the tick listener below. compareAndSet flips it only once, so
        // later ticks skip the call, but the listener itself stays registered for the whole
        // session.
        AtomicBoolean pending = new AtomicBoolean(true);
        // Runs the listener once, on the first client tick.
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post _event) -> {
            if (pending.compareAndSet(true, false)) {
                listener.run();
            }
        });
    }

    public static void registerPlayerJoin(Runnable listener) {
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingIn _event) -> listener.run());
    }

    public static void registerPlayerQuit(Runnable listener) {
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut _event) -> listener.run());
    }

    /**
     * The command is added only when the client command registration event fires. It takes no
     * arguments, runs the callback and returns 1 as its Brigadier result.
     */
    public static void registerCommand(String name, Runnable command) {
        NeoForge.EVENT_BUS.addListener((RegisterClientCommandsEvent event) -> event.getDispatcher().register(
                Commands.literal(name).executes(context -> {
                    command.run();
                    return 1;
                })));
    }

    public static void sendToServer(PlatformPayload payload) {
        ClientPacketDistributor.sendToServer(payload);
    }

    /**
     * Returns false while there is no connection, such as on the title screen. Otherwise it asks
     * NeoForge whether the channel id was negotiated for the play protocol.
     */
    public static boolean canSend(Identifier id) {
        if (Minecraft.getInstance().getConnection() == null) {
            return false;
        }
        return NetworkRegistry.hasChannel(
                Minecraft.getInstance().getConnection().getConnection(), ConnectionProtocol.PLAY, id);
    }
}
