/* Stand-in for the game client under its Mojang name (class_310 above it): one client a JVM. */
package net.minecraft.client;

import net.minecraft.class_310;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

public class Minecraft extends class_310 {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    private EntityRenderDispatcher entityRenderDispatcher;
    private final ModelManager modelManager = new ModelManager();
    public Screen screen;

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

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    /** The local player, under both its names, or null before a world is joined. */
    public void setPlayer(LocalPlayer player) {
        this.player = player;
        this.field_1724 = player;
    }
}
