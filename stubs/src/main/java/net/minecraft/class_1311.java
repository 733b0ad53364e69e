/* Stand-in for the game's spawn group (1.20.1 intermediary name). */
package net.minecraft;

public enum class_1311 {
    field_6302, field_6294, field_17715
}
