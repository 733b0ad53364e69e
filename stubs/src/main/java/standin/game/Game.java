/*
 * Stand-in for the game itself: a client and a server level in one JVM, ticked together.
 * Entities spawned through it exist on both sides under one id.
 */
package standin.game;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.neoforge.common.NeoForge;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_638;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.world.level.Level;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class Game {
    /** The world's folder: saved data lives under it. */
    public final Path worldFolder;
    public final MinecraftServer minecraftServer = new MinecraftServer();
    private final java.util.Map<Network.Client, ClientPacketListener> listeners = new java.util.HashMap<>();
    public final ServerLevel server;
    public final ServerLevel nether;
    public final ServerLevel end;
    public final ClientLevel client;
    private final java.util.List<ClientLevel> otherClients = new java.util.ArrayList<>();

    /** A new world in a fresh temporary folder. */
    public Game() {
        this(newFolder());
    }

    /** The world saved in this folder, or a new one there. */
    public Game(Path worldFolder) {
        Network.CLIENTS.clear();
        this.worldFolder = worldFolder;
        this.server = new ServerLevel(this, Level.OVERWORLD);
        this.nether = new ServerLevel(this, Level.NETHER);
        this.end = new ServerLevel(this, Level.END);
        minecraftServer.addLevel(server);
        minecraftServer.addLevel(nether);
        minecraftServer.addLevel(end);
        this.client = new ClientLevel(this);
    }

    private static Path newFolder() {
        try {
            return Files.createTempDirectory("standin-world");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates the entity on the server and its twin on the client; returns the client's. */
    public <T extends class_1297> T spawn(Function<class_1937, T> factory, double x, double y, double z) {
        T onServer = factory.apply(server);
        T onClient = factory.apply(client);
        onClient.setId(onServer.method_5628());
        onClient.method_5826(onServer.method_5667());
        onServer.setPos(x, y, z);
        onClient.setPos(x, y, z);
        server.addEntity(onServer);
        client.addEntity(onClient);
        return onClient;
    }

    /** Hands a client entity's server twin to the action, as a packet naming its id would. */
    public void onServer(class_1297 clientEntity, Consumer<class_1297> action) {
        class_1297 twin = server.getEntity(clientEntity.method_5628());
        if (twin != null) action.accept(twin);
    }

    /** This JVM's game client joins: its LocalPlayer, and that player on the server. */
    public LocalPlayer joinLocalPlayer(double x, double y, double z) {
        LocalPlayer local = (LocalPlayer) spawn(level -> level.field_9236 ? new LocalPlayer((class_638) level)
                : new ServerPlayer(level, new GameProfile(java.util.UUID.randomUUID(), "Player")), x, y, z);
        Network.CLIENTS.removeIf(c -> c.level() == client);
        Network.Client joined = new Network.Client(client, local, (ServerPlayer) server.getEntity(local.getId()));
        Network.CLIENTS.add(joined);
        Minecraft.getInstance().joinWorld(client, local);
        connect(joined, true);
        return local;
    }

    /** Another client joins the same server: its own level and player, and that player on the server. */
    public Network.Client joinOtherClient(String name, double x, double y, double z) {
        ClientLevel level = new ClientLevel(this);
        level.setFloor(client.floorY());
        otherClients.add(level);
        ServerPlayer onServer = new ServerPlayer(server, new GameProfile(java.util.UUID.randomUUID(), name));
        onServer.setPos(x, y, z);
        server.addEntity(onServer);
        LocalPlayer player = new LocalPlayer(level);
        player.setId(onServer.getId());
        player.method_5826(onServer.getUUID());
        player.setPos(x, y, z);
        level.addEntity(player);
        Network.Client joined = new Network.Client(level, player, onServer);
        Network.CLIENTS.add(joined);
        connect(joined, false);
        return joined;
    }

    /** Both ends of the client's connection; the loaders hear of the join on the server, then on the client, which registers its commands. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void connect(Network.Client joined, boolean local) {
        ServerPlayer player = joined.serverPlayer();
        player.connection = new ServerGamePacketListenerImpl(player, new Connection(joined, PacketFlow.SERVERBOUND));
        ClientPacketListener listener = new ClientPacketListener(new Connection(joined, PacketFlow.CLIENTBOUND));
        listeners.put(joined, listener);
        Runnable clientJoin = () -> {
            CommandDispatcher dispatcher = listener.commands;
            ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RegisterClientCommandsEvent(dispatcher));
            net.minecraftforge.client.event.RegisterClientCommandsEvent.BUS.post(new net.minecraftforge.client.event.RegisterClientCommandsEvent(dispatcher));
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(listener, null, Minecraft.getInstance());
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingIn());
            net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingIn.BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingIn());
        };
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, null, minecraftServer);
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player));
        net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent.BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player));
        if (local) {
            Minecraft.getInstance().setConnection(listener);
            clientJoin.run();
        } else {
            actAs(joined, clientJoin);
        }
    }

    /**
     * The client leaves: the loaders hear of it on the server, and on the client when it is this
     * JVM's own (another client's leave would clear client state that this JVM's client shares),
     * whose player and level then go.
     */
    public void quit(Network.Client leaving) {
        ServerPlayer player = leaving.serverPlayer();
        if (leaving.player() == Minecraft.getInstance().player) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(Minecraft.getInstance().getConnection(), Minecraft.getInstance());
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingOut());
            net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut.BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut());
            Minecraft.getInstance().setConnection(null);
            Minecraft.getInstance().setPlayer(null);
            // The game drops the client's level: a rejoin starts from an empty one.
            client.entities().clear();
        }
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, minecraftServer);
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent(player));
        net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent.BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent(player));
        Network.CLIENTS.remove(leaving);
        listeners.remove(leaving);
        player.method_31472();
        leaving.player().method_31472();
    }

    /**
     * The game window shows another joined client while the action runs: its player, level and
     * connection are the window's, so what the client code sends goes as that client. Payloads for
     * the window's own client wait until the action is over, as they would on another machine.
     */
    public void actAs(Network.Client other, Runnable action) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        ClientLevel level = minecraft.level;
        ClientPacketListener connection = minecraft.getConnection();
        Network.Client own = player == null ? null : Network.CLIENTS.stream().filter(c -> c.player() == player).findFirst().orElse(null);
        minecraft.setPlayer(other.player());
        minecraft.level = other.level();
        minecraft.setConnection(listeners.get(other));
        Network.hold(own);
        try {
            action.run();
        } finally {
            minecraft.setPlayer(player);
            minecraft.level = level;
            minecraft.setConnection(connection);
            Network.release();
        }
    }

    /** Seats the passenger in the vehicle on both sides. */
    public void ride(class_1297 clientPassenger, class_1297 clientVehicle) {
        clientPassenger.startRiding(clientVehicle);
        server.getEntity(clientPassenger.method_5628()).startRiding(server.getEntity(clientVehicle.method_5628()));
    }

    /** A player whose client twin is the local player changed dimension: the client follows, through the loading screen. */
    public void changedDimension(Entity entity) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.player.method_5628() != entity.method_5628() || entity.method_37908().field_9236) return;
        client.setDimension(entity.level().dimension());
        minecraft.setScreen(new LevelLoadingScreen());
    }

    public void tick() {
        minecraftServer.tick();
        for (ServerLevel level : minecraftServer.getAllLevels()) level.tick();
        syncTrackedData();
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == client) minecraft.tick(); else client.tick();
        otherClients.forEach(ClientLevel::tick);
    }

    /** What the server tracks of each entity (custom name, health, equipment) reaches the entity's client twin. */
    private void syncTrackedData() {
        for (class_1297 e : server.entities()) {
            if (e instanceof Entity entity && client.getEntity(e.method_5628()) != null) {
                Entity twin = client.getEntity(e.method_5628());
                twin.setCustomName(entity.getCustomName());
                twin.setCustomNameVisible(entity.isCustomNameVisible());
                if (entity instanceof LivingEntity living && twin instanceof LivingEntity livingTwin) {
                    livingTwin.setHealth(living.getHealth());
                    for (EquipmentSlot slot : EquipmentSlot.values()) livingTwin.setItemSlot(slot, living.getItemBySlot(slot).copy());
                }
            }
        }
    }
}
