/* Stand-in for the game's entity types under their 26.x Mojang name, those the mods use. */
package net.minecraft.world.entity;

import net.minecraft.class_1308;
import net.minecraft.class_5135;
import net.minecraft.world.entity.npc.villager.Villager;

public final class EntityTypes {
    public static final EntityType<Villager> VILLAGER = new EntityType<>(Villager::new, 0.6F, 1.95F, "villager");
    public static final EntityType<Marker> MARKER = new EntityType<>(Marker::new, 0.0F, 0.0F, "marker");
    public static final EntityType<Display.ItemDisplay> ITEM_DISPLAY = new EntityType<>(Display.ItemDisplay::new, 0.0F, 0.0F, "item_display");

    static {
        class_5135.register(VILLAGER, class_1308.method_26828().method_26866());
    }

    private EntityTypes() {
    }
}
