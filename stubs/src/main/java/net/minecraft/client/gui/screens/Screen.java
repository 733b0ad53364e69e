/* Stand-in for the game's screen under its Mojang name. */
package net.minecraft.client.gui.screens;

public abstract class Screen {
    public abstract void render();
}
