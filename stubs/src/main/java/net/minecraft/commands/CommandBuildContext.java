/* Stand-in for the game's command build context under its Mojang name. */
package net.minecraft.commands;

public interface CommandBuildContext {
}
