/* Stand-in for the game's fire under its Mojang name. */
package net.minecraft.world.level.block;

public class FireBlock extends BaseFireBlock {
    public FireBlock(Properties properties) {
        super(properties);
    }
}
