/* Stand-in for the game's renderer under its Mojang name: the main camera, and the hand drawn in first person unless an event cancels it. */
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera mainCamera() {
        return mainCamera;
    }

    /** Whether the hand was drawn this frame: the loaders' RenderHandEvent may cancel it. */
    public boolean renderItemInHand() {
        boolean neo = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RenderHandEvent()).isCanceled();
        boolean forge = net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderHandEvent());
        return !neo && !forge;
    }
}
