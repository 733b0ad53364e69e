/* Stand-in for the game's model manager under its Mojang name. */
package net.minecraft.client.resources.model;

public class ModelManager {
    private final BlockStateModelSet blockStateModels = new BlockStateModelSet();

    public BlockStateModelSet getBlockStateModelSet() {
        return blockStateModels;
    }
}
