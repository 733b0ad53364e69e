/* Stand-in for the game's particle effect (1.20.1 intermediary name). */
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
