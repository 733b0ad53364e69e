/*
 * Stand-in for the game client under its Mojang name (class_310 above it): one client a JVM, with
 * its options and keys, HUD, camera, screen and level. Its tick posts the loaders' client tick
 * events around the level's tick; key, mouse and scroll input come through it.
 */
package net.minecraft.client;

import net.minecraft.class_310;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

public class Minecraft extends class_310 {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Options options = new Options();
    public Gui gui = new Gui();
    public GameRenderer gameRenderer = new GameRenderer();
    public Screen screen;
    private final Thread clientThread = Thread.currentThread();
    private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();
    public final net.minecraft.client.gui.Font font = new net.minecraft.client.gui.Font();
    private Entity cameraEntity;
    private EntityRenderDispatcher entityRenderDispatcher;
    private final ModelManager modelManager = new ModelManager();
    private final net.minecraft.client.renderer.texture.TextureManager textureManager = new net.minecraft.client.renderer.texture.TextureManager();
    private final net.minecraft.server.packs.resources.ResourceManager resourceManager = new net.minecraft.server.packs.resources.ResourceManager();
    private net.minecraft.client.multiplayer.ClientPacketListener connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public synchronized EntityRenderDispatcher getEntityRenderDispatcher() {
        if (entityRenderDispatcher == null) entityRenderDispatcher = new EntityRenderDispatcher();
        return entityRenderDispatcher;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    /** The old screen is removed; the new one is laid out at the window's size (320x240 GUI pixels). */
    public void setScreen(Screen screen) {
        if (this.screen != null && this.screen != screen) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, 320, 240);
    }

    /** On the client thread a task runs at once; from another thread it waits for the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == clientThread) task.run(); else tasks.add(task);
    }

    public DeltaTracker getDeltaTracker() {
        return DeltaTracker.ZERO;
    }

    public net.minecraft.client.renderer.texture.TextureManager getTextureManager() {
        return textureManager;
    }

    public net.minecraft.server.packs.resources.ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** The connection to the server, or null before a world is joined. */
    public net.minecraft.client.multiplayer.ClientPacketListener getConnection() {
        return connection;
    }

    public void setConnection(net.minecraft.client.multiplayer.ClientPacketListener connection) {
        this.connection = connection;
    }

    /** The local player, under both its names, or null before a world is joined. */
    public void setPlayer(LocalPlayer player) {
        this.player = player;
        this.field_1724 = player;
    }

    /** The client joins a world: its level and player, a fresh view of them, no screen, the HUD shown. */
    public void joinWorld(ClientLevel level, LocalPlayer player) {
        this.level = level;
        setPlayer(player);
        setCameraEntity(player);
        screen = null;
        gui = new Gui();
        options.setCameraType(CameraType.FIRST_PERSON);
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public void setCameraEntity(Entity entity) {
        cameraEntity = entity;
        gameRenderer.mainCamera().setEntity(entity);
    }

    /** One client tick: the loaders' start-of-tick events, the use and attack keys, the level, the end-of-tick events. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientTickEvent.Pre());
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ClientTickEvent.Pre());
        for (KeyMapping key : new KeyMapping[] {options.keyUse, options.keyAttack}) {
            while (key.consumeClick()) interact(key);
        }
        if (level != null) level.tick();
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientTickEvent.Post());
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ClientTickEvent.Post());
    }

    /** Whether the use or attack key went through: the loaders may cancel it; the player then swings. */
    public boolean interact(KeyMapping key) {
        boolean cancelled = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.InputEvent.InteractionKeyMappingTriggered(key)).isCanceled()
                | net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.InteractionKeyMappingTriggered(key));
        if (cancelled || player == null) return false;
        player.swing(net.minecraft.world.InteractionHand.MAIN_HAND);
        return true;
    }

    /** Presses or releases every mapping bound to the key. */
    public void setKey(com.mojang.blaze3d.platform.InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : options.keyMappings) if (mapping.getKey().equals(key)) mapping.setDown(down);
    }

    /** The mouse moved: the camera entity's view turns. */
    public void turn(double dx, double dy) {
        if (player != null) player.turn(dx, dy);
    }

    /** The wheel turned: unless a loader cancels it, the hotbar selection moves. */
    public void scroll(double delta) {
        boolean cancelled = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.InputEvent.MouseScrollingEvent(delta)).isCanceled()
                | net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.MouseScrollingEvent(delta));
        if (!cancelled && player != null) player.getInventory().selected = Math.floorMod(player.getInventory().selected - (int) Math.signum(delta), 9);
    }

    /** One frame: the loaders compute the camera angles, the hand is drawn (or not). */
    public boolean renderFrame() {
        Camera camera = gameRenderer.mainCamera();
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ViewportEvent.ComputeCameraAngles(camera));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ViewportEvent.ComputeCameraAngles(camera));
        return gameRenderer.renderItemInHand();
    }
}
