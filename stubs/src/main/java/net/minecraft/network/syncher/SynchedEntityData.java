/* Stand-in for the game's synced entity data under its Mojang name: values by key. */
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        return values.containsKey(key) ? (T) values.get(key) : key.defaultValue();
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        values.put(key, value);
    }
}
