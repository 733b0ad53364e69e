/*
 * Keeps a per-level record of which 64-block regions have already had their one-time armor rolls.
 * When a villager is seen in a new region, onVillagerSeen marks the region pending and schedules a
 * task 100 server ticks later. That task marks the region processed, collects the villagers around
 * the first villager's position and hands them to VillagerArmorUtil.applyVillageArmorRolls. Only
 * the processed set goes through the codec, so pending regions live in memory only and are queued
 * again after a reload.
 */
package org.teltelio.net.villagerweararmor;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.phys.AABB;

public final class VillageArmorSpawnData extends SavedData {

    /**
     * Saves processed region keys as a list of longs under "Processed". A missing field loads as
     * an empty list.
     */
    public static final Codec<VillageArmorSpawnData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.listOf().optionalFieldOf("Processed", List.of())
                    .forGetter(data -> List.copyOf(data.processedRegions))
    ).apply(instance, VillageArmorSpawnData::new));

    /**
     * Registered under the mod namespace with path "villages". The no-argument constructor
     * supplies a fresh, empty instance.
     */
    public static final SavedDataType<VillageArmorSpawnData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath(Constants.MOD_ID, "villages"),
            VillageArmorSpawnData::new, CODEC, DataFixTypes.LEVEL);

    private final Set<Long> processedRegions = new HashSet<>();
    /**
     * Regions whose roll task is scheduled but has not yet run. This set is never written to disk.
     */
    private final Set<Long> pendingRegions = new HashSet<>();

    public VillageArmorSpawnData() {
    }

    private VillageArmorSpawnData(List<Long> processed) {
        this.processedRegions.addAll(processed);
    }

    /**
     * Returns the level's stored instance, creating and registering an empty one on first use.
     */
    public static VillageArmorSpawnData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * Shifting by 6 floors each coordinate to a 64-block cell. For example, x=130 gives 2 and x=-1
     * gives -1. The two cell indices are then packed into one long.
     */
    public static long regionKey(BlockPos pos) {
        return ChunkPos.pack(pos.getX() >> 6, pos.getZ() >> 6);
    }

    public void onVillagerSeen(ServerLevel level, Villager villager) {
        BlockPos pos = villager.blockPosition();
        long key = regionKey(pos);
        // Skipping pending regions keeps a region from being scheduled twice while its task waits.
        if (this.processedRegions.contains(key) || this.pendingRegions.contains(key)) return;

        this.pendingRegions.add(key);
        this.setDirty();

        int runAt = level.getServer().getTickCount() + 100;
        BlockPos center = pos.immutable();
        // The task runs on the server thread once the tick count reaches runAt.
        level.getServer().schedule(new TickTask(runAt, () -> {
            // Re-checking here stops a second run if the region was processed in the meantime.
            if (this.processedRegions.contains(key)) return;
            this.processedRegions.add(key);
            this.pendingRegions.remove(key);
            this.setDirty();

            // The box is centred on the first villager seen, not aligned to the region. Inflating
            // the block by 64 gives a cube about 129 blocks wide.
            AABB box = new AABB(center).inflate(64.0);
            List<Villager> villagers = level.getEntitiesOfClass(Villager.class, box);
            VillagerArmorUtil.applyVillageArmorRolls(villagers, level.getRandom());
        }));
    }
}
