/* Stand-in for the game's texture-atlas sprite (1.20.1 intermediary name): the texture it shows. */
package net.minecraft;

public record class_1058(class_2960 id) {
}
