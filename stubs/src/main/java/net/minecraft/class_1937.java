/*
 * Stand-in for the game's level (1.20.1 intermediary name): blocks, entities, difficulty, and a
 * record of the sounds, status bytes and particles it was asked for.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import standin.game.Game;

public class class_1937 implements class_1924 {
    public record Sound(class_3414 sound, class_3419 category, double x, double y, double z, float volume, float pitch) {
    }

    public record Status(class_1297 entity, byte status) {
    }

    /** isClient */
    public final boolean field_9236;
    public final Game game;
    /** random */
    public final class_5819 field_9229;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final net.minecraft.world.damagesource.DamageSources damageSources = new net.minecraft.world.damagesource.DamageSources();
    private class_1267 difficulty = class_1267.field_5802;
    private int floorY = Integer.MIN_VALUE;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Status> statuses = new ArrayList<>();

    public class_1937(Game game, boolean clientSide) {
        this.game = game;
        this.field_9236 = clientSide;
        this.field_9229 = new class_5819(clientSide ? 2 : 1);
    }

    public boolean isClientSide() {
        return field_9236;
    }

    public void setBlock(int x, int y, int z, String id) {
        blocks.put(new class_2338(x, y, z), new class_2680(id));
    }

    /** A flat world: stone everywhere at and below this height, unless a block was set. */
    public void setFloor(int y) {
        floorY = y;
    }

    public int floorY() {
        return floorY;
    }

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, new class_2680(pos.method_10264() <= floorY ? "minecraft:stone" : "minecraft:air"));
    }

    public net.minecraft.world.damagesource.DamageSources damageSources() {
        return damageSources;
    }

    public class_1267 method_8407() {
        return difficulty;
    }

    public void setDifficulty(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }

    /** spawnEntity */
    public boolean method_8649(class_1297 entity) {
        // Always adds the entity and returns true, whereas the game's server level turns away,
        // with false, an entity whose UUID it already holds.
        addEntity(entity);
        return true;
    }

    public class_1297 getEntity(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    public List<class_1297> entities() {
        return entities;
    }

    /** getPlayerByUuid */
    public class_1657 method_18470(UUID uuid) {
        for (class_1297 e : entities) if (e instanceof class_1657 p && p.method_5667().equals(uuid) && !p.method_31481()) return p;
        return null;
    }

    /** getClosestPlayer within the distance of the entity. */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 best = null;
        for (class_1297 e : entities) {
            // A negative maxDistance acts here as its square, so only players that close count;
            // the game takes a negative distance to mean no limit.
            if (e instanceof class_1657 p && p.method_5805() && !p.method_7325() && p.method_5858(entity) <= maxDistance * maxDistance
                    && (best == null || p.method_5858(entity) < best.method_5858(entity))) best = p;
        }
        return best;
    }

    /** getEntitiesByClass: those of the class whose box meets the given one and that pass the test. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> test) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && test.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Recorded even when a player to leave out is named; the game's server level sends the
        // sound to every nearby player but that one.
        sounds.add(new Sound(sound, category, x, y, z, volume, pitch));
    }

    /** addParticle: only the client shows particles. */
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    /** sendEntityStatus: recorded, and handed to the entity's twin on the client. */
    public void method_8421(class_1297 entity, byte status) {
        statuses.add(new Status(entity, status));
        if (!field_9236 && game != null) {
            class_1297 twin = game.client.getEntity(entity.method_5628());
            if (twin != null) twin.method_5711(status);
        }
    }

    /** Vehicles tick first, then their passengers, as the game does; removed entities leave. */
    public void tick() {
        for (class_1297 e : List.copyOf(entities)) {
            if (e.getVehicle() != null || e.method_31481()) continue;
            e.method_5773();
            for (class_1297 passenger : List.copyOf(e.getPassengers())) passenger.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
