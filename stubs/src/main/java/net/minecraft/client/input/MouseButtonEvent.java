/* Stand-in for the game's mouse button event under its 26.x Mojang name. */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
