/* Stand-in for the game's action result (1.20.1 intermediary name): the same values as the Mojang-named InteractionResult. */
package net.minecraft;

import net.minecraft.world.InteractionResult;

public interface class_1269 {
    class_1269 field_5812 = InteractionResult.SUCCESS;
    class_1269 field_21466 = InteractionResult.CONSUME;
    class_1269 field_5811 = InteractionResult.PASS;
    class_1269 field_5814 = InteractionResult.FAIL;

    /** SUCCESS where the hand swings (the client), CONSUME on the server. */
    static class_1269 method_29236(boolean swingHand) {
        return swingHand ? field_5812 : field_21466;
    }
}
