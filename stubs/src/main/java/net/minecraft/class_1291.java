/* Stand-in for the game's status effect (1.20.1 intermediary name). */
package net.minecraft;

public record class_1291(String name) {
}
