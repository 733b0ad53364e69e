/* Stand-in for the game's damage source (1.20.1 intermediary name). */
package net.minecraft;

public record class_1282(String name, class_1297 method_5526, class_1297 method_5529) {
}
