/* Stand-in for the game's entity poses under their Mojang name. */
package net.minecraft.world.entity;

public enum Pose {
    STANDING, CROUCHING
}
