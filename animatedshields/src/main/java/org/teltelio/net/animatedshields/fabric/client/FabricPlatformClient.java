/*
 * Adapts Fabric's client events, commands and networking to the plain Runnable and handler
 * callbacks of the mod's platform interface. It drops the event arguments, so shared code needs no
 * Fabric types.
 */
package org.teltelio.net.animatedshields.fabric.client;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.teltelio.net.animatedshields.platform.ModPlatform;
import org.teltelio.net.animatedshields.platform.PlatformPayload;

public final class FabricPlatformClient {
    private FabricPlatformClient() {
    }

    public static void registerTick(Runnable listener) {
        // Runs once at the end of every client tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> listener.run());
    }

    public static void registerStarted(Runnable listener) {
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> listener.run());
    }

    public static void registerPlayerJoin(Runnable listener) {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> listener.run());
    }

    public static void registerPlayerQuit(Runnable listener) {
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> listener.run());
    }

    public static void registerCommand(String name, Runnable command) {
        // Registration waits for Fabric's command callback, so the command is added whenever the
        // client builds its command tree. It takes no arguments and returns 1 as Brigadier's
        // success count.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommands.literal(name).executes(context -> {
                    command.run();
                    return 1;
                })));
    }

    public static void registerReceiver(CustomPacketPayload.Type<PlatformPayload> type,
                                        ModPlatform.ClientPacketHandler handler) {
        // Each received packet's buffer goes to the handler and is released in finally, even on
        // exception, so the handler must not keep it after returning.
        ClientPlayNetworking.registerGlobalReceiver(type, (payload, context) -> {
            FriendlyByteBuf buffer = payload.buffer();
            try {
                handler.handle(buffer);
            } finally {
                buffer.release();
            }
        });
    }

    public static void sendToServer(PlatformPayload payload) {
        ClientPlayNetworking.send(payload);
    }

    public static boolean canSend(Identifier id) {
        // True when the connected server has announced that it accepts this channel.
        return ClientPlayNetworking.canSend(id);
    }
}
