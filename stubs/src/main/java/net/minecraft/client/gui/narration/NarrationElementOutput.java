/* Stand-in for the game's narration output under its Mojang name: what a widget says. */
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(String kind, Component text);
}
