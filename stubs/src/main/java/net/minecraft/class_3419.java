/* Stand-in for the game's sound category (1.20.1 intermediary name). */
package net.minecraft;

public enum class_3419 {
    field_15250, field_15254, field_15251, field_15248
}
