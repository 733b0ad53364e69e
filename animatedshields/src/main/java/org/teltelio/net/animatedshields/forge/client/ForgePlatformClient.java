/*
 * Client-only event wiring for the Forge platform: each register method adds a Forge bus listener
 * that runs the given callback, and the last two methods send on or query the shared channel
 * through the client's connection.
 */
package org.teltelio.net.animatedshields.forge.client;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.PacketDistributor;

public final class ForgePlatformClient {
    private ForgePlatformClient() {}

    public static void registerTick(Runnable listener) {
        // Runs after every client tick for as long as the game runs.
        TickEvent.ClientTickEvent.Post.BUS.addListener(event -> listener.run());
    }

    public static void registerStarted(Runnable listener) {
        // The flag lets the listener run once, on the first client tick after registration; on
        // later ticks the lambda is still called, but compareAndSet fails.
        AtomicBoolean pending = new AtomicBoolean(true);
        TickEvent.ClientTickEvent.Post.BUS.addListener(event -> {
            if (pending.compareAndSet(true, false)) {
                listener.run();
            }
        });
    }

    public static void registerPlayerJoin(Runnable listener) {
        ClientPlayerNetworkEvent.LoggingIn.BUS.addListener(event -> listener.run());
    }

    public static void registerPlayerQuit(Runnable listener) {
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(event -> listener.run());
    }

    public static void registerCommand(String name, Runnable command) {
        // The literal is registered each time the event is raised; its executor runs command and
        // returns 1 as Brigadier's result count.
        RegisterClientCommandsEvent.BUS.addListener(event ->
                event.getDispatcher().register(Commands.literal(name)
                        .executes(context -> {
                            command.run();
                            return 1;
                        })));
    }

    public static void sendToServer(Channel<CustomPacketPayload> channel, CustomPacketPayload payload) {
        channel.send(payload, PacketDistributor.SERVER.noArg());
    }

    public static boolean canSend(Channel<CustomPacketPayload> channel) {
        // With no client connection, sending is reported as impossible instead of failing on a
        // null connection.
        if (Minecraft.getInstance().getConnection() == null) {
            return false;
        }
        return channel.isRemotePresent(Minecraft.getInstance().getConnection().getConnection());
    }
}
