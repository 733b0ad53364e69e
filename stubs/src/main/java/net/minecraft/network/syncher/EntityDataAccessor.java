/* Stand-in for the game's synced entity data key under its Mojang name. */
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, T defaultValue) {
}
