/*
 * NeoForge entry point: when the loader constructs this @Mod class, the shared init runs first and
 * two listeners go on NeoForge's game bus. A player's click on an entity goes to
 * VillagerArmorHandler, and a villager joining a server level goes to that level's
 * VillageArmorSpawnData.
 */
package org.teltelio.net.villagerweararmor.neoforge;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.villager.Villager;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.teltelio.net.villagerweararmor.CommonClass;
import org.teltelio.net.villagerweararmor.Constants;
import org.teltelio.net.villagerweararmor.VillageArmorSpawnData;
import org.teltelio.net.villagerweararmor.VillagerArmorHandler;

@Mod(Constants.MOD_ID)
public final class VillagerWearArmorNeoForge {
    public VillagerWearArmorNeoForge() {
        CommonClass.init();
        NeoForge.EVENT_BUS.addListener(VillagerWearArmorNeoForge::onEntityInteract);
        NeoForge.EVENT_BUS.addListener(VillagerWearArmorNeoForge::onEntityJoin);
    }

    private static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        InteractionResult result = VillagerArmorHandler.handleInteract(event.getEntity(), event.getLevel(), event.getHand(), event.getTarget());
        // PASS leaves the event untouched so the game handles the click as usual; any other result
        // becomes the event's result and the event is canceled, so the target's own interaction
        // does not run.
        if (result != InteractionResult.PASS) {
            event.setCancellationResult(result);
            event.setCanceled(true);
        }
    }

    private static void onEntityJoin(EntityJoinLevelEvent event) {
        // Client levels and other entities are skipped.
        if (event.getLevel() instanceof ServerLevel level && event.getEntity() instanceof Villager villager) {
            VillageArmorSpawnData.get(level).onVillagerSeen(level, villager);
        }
    }
}
