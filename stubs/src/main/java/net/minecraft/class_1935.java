/* Stand-in for the game's item-convertible (1.20.1 intermediary name). */
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
