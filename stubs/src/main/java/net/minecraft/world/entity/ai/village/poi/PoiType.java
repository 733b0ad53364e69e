/* Stand-in for the game's point-of-interest type under its Mojang name. */
package net.minecraft.world.entity.ai.village.poi;

public final class PoiType {
    private PoiType() {
    }
}
