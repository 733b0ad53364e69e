/*
 * Stand-in for the game's block behaviour under its Mojang name: the properties every block has
 * (air, liquid, replaceable, collision) and the behaviour hooks blocks override.
 */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    /**
     * Unlike the game, where a block's default shape is the full block whatever its collision
     * flag, this stub gives an empty shape to a block built with noCollision.
     */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
                                     BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        return state;
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier applier, boolean flag) {
    }

    public static class Properties {
        private boolean air;
        private boolean liquid;
        private boolean replaceable;
        private boolean collision = true;
        private FluidState fluid = FluidState.EMPTY;
        private ResourceKey<Block> id;

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties p = new Properties();
            p.air = block.properties.air;
            p.liquid = block.properties.liquid;
            p.replaceable = block.properties.replaceable;
            p.collision = block.properties.collision;
            p.fluid = block.properties.fluid;
            return p;
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties noCollision() {
            collision = false;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        /**
         * Here air also clears collision and marks the block replaceable, while the game's air()
         * only sets the air flag and blocks chain the other settings themselves.
         */
        public Properties air() {
            air = true;
            return noCollision().replaceable();
        }

        public Properties liquid(FluidState fluid) {
            liquid = true;
            this.fluid = fluid;
            return noCollision().replaceable();
        }

        public ResourceKey<Block> id() { return id; }
        public boolean isAir() { return air; }
        public boolean isLiquid() { return liquid; }
        public boolean isReplaceable() { return replaceable; }
        public boolean hasCollision() { return collision; }
        public FluidState fluid() { return fluid; }
    }
}
