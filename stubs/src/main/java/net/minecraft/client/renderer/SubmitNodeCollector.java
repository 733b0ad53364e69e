/* Stand-in for the game's render submission collector under its 26.x Mojang name. */
package net.minecraft.client.renderer;

public interface SubmitNodeCollector extends OrderedSubmitNodeCollector {
    OrderedSubmitNodeCollector order(int order);
}
