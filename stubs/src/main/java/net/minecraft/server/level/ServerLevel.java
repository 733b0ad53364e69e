/* Stand-in for the game's server level under its Mojang name (class_3218 above it): entities loaded into it fire Fabric's ENTITY_LOAD. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.PortalForcer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import standin.game.Game;

public class ServerLevel extends class_3218 {
    private final DimensionDataStorage dataStorage;
    private final PortalForcer portalForcer = new PortalForcer(this);
    private final PoiManager poiManager = new PoiManager(this);
    public final List<BlockPos> portalTickets = new ArrayList<>();

    public ServerLevel(Game game, ResourceKey<Level> dimension) {
        super(game, dimension);
        String folder = dimension == NETHER ? "DIM-1/" : dimension == END ? "DIM1/" : "";
        this.dataStorage = new DimensionDataStorage(game.worldFolder.resolve(folder + "data"));
    }

    public PortalForcer getPortalForcer() {
        return portalForcer;
    }

    public PoiManager getPoiManager() {
        return poiManager;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    @Override
    public MinecraftServer getServer() {
        return game.minecraftServer;
    }

    public RandomSource getRandom() {
        return field_9229;
    }

    /** The players in this level. */
    public List<ServerPlayer> players() {
        return entities().stream().filter(e -> e instanceof ServerPlayer && !e.method_31481()).map(e -> (ServerPlayer) e).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        // Spectators are matched here, while the game's two-argument form leaves them out.
        return method_8390(type, box, e -> true);
    }

    @Override
    public void addEntity(class_1297 entity) {
        super.addEntity(entity);
        if (entity instanceof Entity e && entities().contains(e)) ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(e, this);
    }
}
