/* Stand-in for the game's enchantment (1.20.1 intermediary name). */
package net.minecraft;

public class class_1887 {
}
