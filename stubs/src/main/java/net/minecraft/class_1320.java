/* Stand-in for the game's entity attribute (1.20.1 intermediary name). */
package net.minecraft;

public record class_1320(String name, double defaultValue) {
}
