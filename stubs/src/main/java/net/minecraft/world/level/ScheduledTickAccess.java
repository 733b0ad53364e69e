/* Stand-in for the game's scheduled block ticks under their Mojang name. */
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
