/* Stand-in for the game's unit value under its Mojang name. */
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
