/* Stand-in for the game's enchantments (1.20.1 intermediary name), those the mods read. */
package net.minecraft;

public final class class_1893 {
    public static final class_1887 field_9118 = new class_1887();

    private class_1893() {
    }
}
