/* Stand-in for the game's command source under its Mojang name. */
package net.minecraft.commands;

public class CommandSourceStack {
}
