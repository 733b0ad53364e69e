/*
 * Builds the flat nether portal block once as a static instance tied to a fixed registry key. It
 * also provides checks that count both the vanilla portal and the flat portal as portal blocks.
 */
package org.teltelio.net.betternetherportals.portal;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the mod's blocks and portal block checks.
 */
public final class ModBlocks {

    public static final ResourceKey<Block> FLAT_NETHER_PORTAL_KEY =
            ResourceKey.create(Registries.BLOCK,
                    Identifier.fromNamespaceAndPath("better_nether_portals", "flat_nether_portal"));

    /**
     * Copies every behaviour property from the vanilla nether portal. setId uses the same key that
     * register passes, so the block's id matches its registry entry.
     */
    public static final FlatNetherPortalBlock FLAT_NETHER_PORTAL =
            new FlatNetherPortalBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.NETHER_PORTAL)
                            .setId(FLAT_NETHER_PORTAL_KEY)
            );

    private ModBlocks() {}

    /** Registers every block introduced by this mod. */
    public static void register() {
        // Registers that same static instance under FLAT_NETHER_PORTAL_KEY.
        Registry.register(BuiltInRegistries.BLOCK, FLAT_NETHER_PORTAL_KEY, FLAT_NETHER_PORTAL);
    }

    /** True if {@code state}'s block is any portal block (axis or flat). */
    public static boolean isPortal(BlockState state) {
        // Tests the state's block against the two portal blocks, whatever its axis or colour
        // properties are.
        return state.is(Blocks.NETHER_PORTAL) || state.is(FLAT_NETHER_PORTAL);
    }

    public static boolean isPortal(Block block) {
        // Reference equality is enough because each of these blocks exists as a single instance.
        return block == Blocks.NETHER_PORTAL || block == FLAT_NETHER_PORTAL;
    }
}
