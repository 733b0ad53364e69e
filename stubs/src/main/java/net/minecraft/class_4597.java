/* Stand-in for the game's vertex consumer provider (1.20.1 intermediary name). */
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
