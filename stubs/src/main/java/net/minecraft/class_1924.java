/* Stand-in for the game's world view (1.20.1 intermediary name). */
package net.minecraft;

public interface class_1924 {
}
