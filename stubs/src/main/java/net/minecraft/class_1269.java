/* Stand-in for the game's action result (1.20.1 intermediary name). */
package net.minecraft;

public enum class_1269 {
    field_5812, field_21466, field_5811, field_5814;

    /** SUCCESS where the hand swings (the client), CONSUME on the server. */
    public static class_1269 method_29236(boolean swingHand) {
        return swingHand ? field_5812 : field_21466;
    }
}
