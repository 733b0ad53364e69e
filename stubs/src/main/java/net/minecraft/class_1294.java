/* Stand-in for the game's status effects (1.20.1 intermediary name), those the mods use. */
package net.minecraft;

public final class class_1294 {
    public static final class_1291 field_5902 = new class_1291("levitation");

    private class_1294() {
    }
}
