/*
 * Stand-in for the game's goal selector (1.20.1 intermediary name): each tick, running goals that
 * should not continue stop; then, by priority, a goal that can start takes its controls from
 * running goals of lower priority; then the running goals tick.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private record Entry(int priority, class_1352 goal) {
    }

    private final List<Entry> goals = new ArrayList<>();
    private final List<Entry> running = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public boolean isRunning(class_1352 goal) {
        return running.stream().anyMatch(e -> e.goal == goal);
    }

    private void stop(Entry entry) {
        running.remove(entry);
        holders.values().removeIf(e -> e == entry);
        entry.goal.method_6270();
    }

    void tick() {
        for (Entry entry : List.copyOf(running)) {
            if (!entry.goal.method_6266()) stop(entry);
        }
        for (Entry entry : goals) {
            if (running.contains(entry)) continue;
            boolean free = entry.goal.method_6271().stream().allMatch(c -> {
                Entry holder = holders.get(c);
                return holder == null || (holder.priority > entry.priority && holder.goal.method_6267());
            });
            if (!free || !entry.goal.method_6264()) continue;
            for (class_1352.class_4134 c : entry.goal.method_6271()) {
                Entry holder = holders.get(c);
                if (holder != null) stop(holder);
                holders.put(c, entry);
            }
            running.add(entry);
            entry.goal.method_6269();
        }
        for (Entry entry : List.copyOf(running)) entry.goal.method_6268();
    }
}
