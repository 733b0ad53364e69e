/* Stand-in for the game's sound event (1.20.1 intermediary name). */
package net.minecraft;

public record class_3414(class_2960 id) {
}
