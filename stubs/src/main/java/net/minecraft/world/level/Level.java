/*
 * Stand-in for the game's level under its Mojang name (class_1937 above it): blocks by position
 * with neighbour shape updates and placement hooks, its dimension, and entities joining it, which
 * post NeoForge's EntityJoinLevelEvent (cancelling keeps them out).
 */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import standin.game.Game;

public class Level extends class_1937 implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));

    private ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    public final List<String> playedSounds = new ArrayList<>();
    private long gameTime;

    /** The server running this level; none on the client. */
    public net.minecraft.server.MinecraftServer getServer() {
        return null;
    }

    public long getGameTime() {
        return gameTime;
    }

    @Override
    public void tick() {
        gameTime++;
        super.tick();
    }

    protected Level(Game game, boolean clientSide, ResourceKey<Level> dimension) {
        super(game, clientSide);
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** A client level follows its player into another dimension. */
    public void setDimension(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public DimensionType dimensionType() {
        return dimension == NETHER ? DimensionType.NETHER : dimension == END ? DimensionType.END : DimensionType.OVERWORLD;
    }

    public int getMinY() {
        return dimensionType().minY();
    }

    public int getMaxY() {
        return getMinY() + dimensionType().height() - 1;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public RandomSource getRandom() {
        return field_9229;
    }

    /** A set block, else the flat floor's (netherrack in the Nether, stone elsewhere) at or below its height, else air. */
    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        if (pos.getY() <= floorY()) return (dimension == NETHER ? Blocks.NETHERRACK : Blocks.STONE).defaultBlockState();
        return Blocks.AIR.defaultBlockState();
    }

    public Set<BlockPos> blockPositions() {
        return blocks.keySet();
    }

    /** Stores the state; the new block's placement hook runs, and neighbours update their shape unless told the shape is known. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        blocks.put(pos.immutable(), state);
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = pos.relative(direction);
                BlockState neighbour = getBlockState(neighbourPos);
                if (neighbour.isAir()) continue;
                BlockState updated = neighbour.updateShape(this, this, neighbourPos, direction.getOpposite(), pos, state, getRandom());
                if (updated != neighbour) setBlock(neighbourPos, updated, flags & ~Block.UPDATE_NEIGHBORS);
            }
        }
        if (old.getBlock() != state.getBlock()) state.onPlace(this, pos, old, false);
        return true;
    }

    /** Particles show on the client only. */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    /** The intermediary view of a block set here: its id, solid when it has a collision shape. */
    @Override
    public class_2680 method_8320(class_2338 pos) {
        BlockPos at = new BlockPos(pos.method_10263(), pos.method_10264(), pos.method_10260());
        BlockState state = blocks.get(at);
        if (state == null) return super.method_8320(pos);
        if (state.isAir()) return new class_2680("minecraft:air", false);
        return new class_2680(String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock())), !state.getCollisionShape(this, at).isEmpty());
    }

    public net.minecraft.world.entity.player.Player getPlayerByUUID(java.util.UUID id) {
        return (net.minecraft.world.entity.player.Player) method_18470(id);
    }

    /** Every entity in a level is an Entity under its Mojang name. */
    @Override
    public Entity getEntity(int id) {
        return (Entity) super.getEntity(id);
    }

    @Override
    public void addEntity(class_1297 entity) {
        if (entity instanceof Entity e && NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this)).isCanceled()) return;
        super.addEntity(entity);
    }
}
