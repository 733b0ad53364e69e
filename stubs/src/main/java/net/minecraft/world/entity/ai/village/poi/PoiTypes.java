/* Stand-in for the game's point-of-interest types under their Mojang name, those the mods search. */
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class PoiTypes {
    public static final ResourceKey<PoiType> NETHER_PORTAL = ResourceKey.create(Identifier.withDefaultNamespace("point_of_interest_type"), Identifier.withDefaultNamespace("nether_portal"));

    private PoiTypes() {
    }
}
