/* Stand-in for the game's hand under its Mojang name. */
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
