/* Stand-in for the game's villager professions under their Mojang name: keys, those the mods use. */
package net.minecraft.world.entity.npc.villager;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class VillagerProfession {
    private static final Identifier REGISTRY = Identifier.withDefaultNamespace("villager_profession");
    public static final ResourceKey<VillagerProfession> NONE = key("none");
    public static final ResourceKey<VillagerProfession> FARMER = key("farmer");
    public static final ResourceKey<VillagerProfession> LIBRARIAN = key("librarian");

    private VillagerProfession() {
    }

    private static ResourceKey<VillagerProfession> key(String name) {
        return ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace(name));
    }
}
