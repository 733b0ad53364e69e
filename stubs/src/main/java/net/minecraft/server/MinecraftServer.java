/*
 * Stand-in for the game server under its Mojang name: counts ticks and runs tasks when their tick
 * comes; a task handed over from another thread runs at the next tick, on the server thread.
 */
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private int tickCount;
    private final List<TickTask> tasks = new ArrayList<>();
    private final Thread serverThread = Thread.currentThread();
    private final java.util.Queue<Runnable> handedOver = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public net.minecraft.server.players.PlayerList getPlayerList() {
        return new net.minecraft.server.players.PlayerList();
    }

    public int getTickCount() {
        return tickCount;
    }

    public void schedule(TickTask task) {
        tasks.add(task);
    }

    /** On the server thread a task runs at once; from another thread it waits for the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) task.run(); else handedOver.add(task);
    }

    public int getPendingTasksCount() {
        return handedOver.size();
    }

    public void tick() {
        for (Runnable task; (task = handedOver.poll()) != null; ) task.run();
        tickCount++;
        for (TickTask task : List.copyOf(tasks)) {
            if (task.getTick() <= tickCount) {
                tasks.remove(task);
                task.run();
            }
        }
    }
}
