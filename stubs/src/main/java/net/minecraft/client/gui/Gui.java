/* Stand-in for the game's in-game GUI under its 26.x Mojang name: the HUD and the open screen. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {
    public final Hud hud = new Hud();

    public Screen screen() {
        return Minecraft.getInstance().screen;
    }

    public void setScreen(Screen screen) {
        Minecraft.getInstance().setScreen(screen);
    }

    /** The heads-up display: hidden or shown, and the message over the hotbar. */
    public static class Hud {
        private boolean hidden;
        public Component overlayMessage;

        public boolean isHidden() {
            return hidden;
        }

        public void toggle() {
            hidden = !hidden;
        }

        public void setOverlayMessage(Component message, boolean animateColor) {
            overlayMessage = message;
        }
    }
}
