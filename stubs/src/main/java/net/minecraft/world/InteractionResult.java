/* Stand-in for the game's interaction result under its Mojang name; the intermediary class_1269 names these same values. */
package net.minecraft.world;

import net.minecraft.class_1269;

public enum InteractionResult implements class_1269 {
    SUCCESS, SUCCESS_SERVER, CONSUME, FAIL, PASS
}
