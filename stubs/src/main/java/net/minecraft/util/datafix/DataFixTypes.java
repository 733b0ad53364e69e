/* Stand-in for the game's data-fixer kinds under their Mojang name. */
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL, SAVED_DATA_COMMAND_STORAGE
}
