/* Stand-in for the game's monster marker (1.20.1 intermediary name). */
package net.minecraft;

public interface class_1569 {
}
