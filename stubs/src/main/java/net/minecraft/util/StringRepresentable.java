/* Stand-in for the game's named-value interface under its Mojang name. */
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
