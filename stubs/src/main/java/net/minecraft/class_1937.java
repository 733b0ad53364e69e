/* Stand-in for the game's level (1.20.1 intermediary name): holds blocks and entities and ticks them. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.game.Game;

public class class_1937 {
    /** isClientSide */
    public final boolean field_9236;
    public final Game game;
    private final Map<Long, String> blocks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();

    public class_1937(Game game, boolean clientSide) {
        this.game = game;
        this.field_9236 = clientSide;
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public void setBlock(int x, int y, int z, String id) {
        blocks.put(key(x, y, z), id);
    }

    public String getBlock(int x, int y, int z) {
        return blocks.getOrDefault(key(x, y, z), "minecraft:air");
    }

    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }

    public class_1297 getEntity(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    public List<class_1297> entities() {
        return entities;
    }

    /** Vehicles tick first, then their passengers, as the game does. */
    public void tick() {
        for (class_1297 e : List.copyOf(entities)) {
            if (e.getVehicle() != null) continue;
            e.method_5773();
            for (class_1297 passenger : List.copyOf(e.getPassengers())) passenger.method_5773();
        }
    }
}
