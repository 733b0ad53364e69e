/* Stand-in for the game's blocks under their Mojang name, those the mods read; f_50142_ is the SRG name of NETHER_PORTAL. */
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new Block(props("air").air()));
    public static final Block STONE = solid("stone");
    public static final Block DIRT = solid("dirt");
    public static final Block GRASS_BLOCK = solid("grass_block");
    public static final Block DEEPSLATE = solid("deepslate");
    public static final Block TUFF = solid("tuff");
    public static final Block GRAVEL = solid("gravel");
    public static final Block BEDROCK = solid("bedrock");
    public static final Block OBSIDIAN = solid("obsidian");
    public static final Block CRYING_OBSIDIAN = solid("crying_obsidian");
    public static final Block NETHERRACK = solid("netherrack");
    public static final Block SOUL_SAND = solid("soul_sand");
    public static final Block SOUL_SOIL = solid("soul_soil");
    public static final Block BASALT = solid("basalt");
    public static final Block BLACKSTONE = solid("blackstone");
    public static final Block MAGMA_BLOCK = solid("magma_block");
    public static final Block WATER = register("water", new Block(props("water").liquid(new FluidState(Fluids.WATER))));
    public static final Block LAVA = register("lava", new Block(props("lava").liquid(new FluidState(Fluids.LAVA))));
    public static final Block FIRE = register("fire", new FireBlock(props("fire").noCollision().replaceable()));
    /**
     * Soul fire is a plain FireBlock here, while the game gives it its own class beside FireBlock
     * under BaseFireBlock.
     */
    public static final Block SOUL_FIRE = register("soul_fire", new FireBlock(props("soul_fire").noCollision().replaceable()));
    public static final Block NETHER_PORTAL = register("nether_portal", new NetherPortalBlock(props("nether_portal").noCollision()));
    public static final Block f_50142_ = NETHER_PORTAL;
    /**
     * End portal and end gateway are full solid blocks here, while in the game both have no
     * collision and send entities that enter them on.
     */
    public static final Block END_PORTAL = solid("end_portal");
    public static final Block END_PORTAL_FRAME = solid("end_portal_frame");
    public static final Block END_GATEWAY = solid("end_gateway");
    public static final Block COMMAND_BLOCK = solid("command_block");
    public static final Block CHAIN_COMMAND_BLOCK = solid("chain_command_block");
    public static final Block REPEATING_COMMAND_BLOCK = solid("repeating_command_block");
    public static final Block STRUCTURE_BLOCK = solid("structure_block");
    public static final Block JIGSAW = solid("jigsaw");
    public static final Block BARRIER = solid("barrier");
    public static final Block LIGHT = register("light", new Block(props("light").noCollision().replaceable()));

    private Blocks() {
    }

    private static Properties props(String name) {
        return Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)));
    }

    private static Block solid(String name) {
        return register(name, new Block(props(name)));
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
