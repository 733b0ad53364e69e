/* Stand-in for the game's hand (1.20.1 intermediary name). */
package net.minecraft;

public enum class_1268 {
    field_5808, field_5810
}
