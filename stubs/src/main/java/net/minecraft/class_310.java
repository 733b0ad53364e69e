/* Stand-in for the game client (1.20.1 intermediary name): its local player. */
package net.minecraft;

import net.minecraft.client.Minecraft;

public class class_310 {
    /** player */
    public class_746 field_1724;

    public static class_310 method_1551() {
        return Minecraft.getInstance();
    }
}
