/* Stand-in for the game server under its Mojang name: counts ticks and runs tasks when their tick comes. */
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public class MinecraftServer {
    private int tickCount;
    private final List<TickTask> tasks = new ArrayList<>();

    public int getTickCount() {
        return tickCount;
    }

    public void schedule(TickTask task) {
        tasks.add(task);
    }

    public void tick() {
        tickCount++;
        for (TickTask task : List.copyOf(tasks)) {
            if (task.getTick() <= tickCount) {
                tasks.remove(task);
                task.run();
            }
        }
    }
}
