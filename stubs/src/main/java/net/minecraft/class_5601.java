/* Stand-in for the game's entity model layer (1.20.1 intermediary name). */
package net.minecraft;

public record class_5601(class_2960 id, String name) {
}
