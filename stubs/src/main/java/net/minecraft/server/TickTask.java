/* Stand-in for the game's scheduled server task under its Mojang name. */
package net.minecraft.server;

public record TickTask(int getTick, Runnable runnable) implements Runnable {
    @Override
    public void run() {
        runnable.run();
    }
}
