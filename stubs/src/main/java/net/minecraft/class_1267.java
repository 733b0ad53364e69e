/* Stand-in for the game's difficulty (1.20.1 intermediary name). */
package net.minecraft;

public enum class_1267 {
    field_5801, field_5805, field_5802, field_5807
}
