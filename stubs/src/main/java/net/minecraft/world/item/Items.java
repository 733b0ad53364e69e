/* Stand-in for the game's items under their Mojang name, those the mods use, with vanilla durability. */
package net.minecraft.world.item;

public final class Items {
    public static final Item LEATHER_HELMET = item("leather_helmet", 55);
    public static final Item LEATHER_CHESTPLATE = item("leather_chestplate", 80);
    public static final Item LEATHER_LEGGINGS = item("leather_leggings", 75);
    public static final Item LEATHER_BOOTS = item("leather_boots", 65);
    public static final Item GOLDEN_HELMET = item("golden_helmet", 77);
    public static final Item GOLDEN_CHESTPLATE = item("golden_chestplate", 112);
    public static final Item GOLDEN_BOOTS = item("golden_boots", 91);
    public static final Item IRON_HELMET = item("iron_helmet", 165);
    public static final Item IRON_CHESTPLATE = item("iron_chestplate", 240);
    public static final Item IRON_BOOTS = item("iron_boots", 195);
    public static final Item DIAMOND_HELMET = item("diamond_helmet", 363);
    public static final Item DIAMOND_CHESTPLATE = item("diamond_chestplate", 528);
    public static final Item DIAMOND_LEGGINGS = item("diamond_leggings", 495);
    public static final Item DIAMOND_BOOTS = item("diamond_boots", 429);
    public static final Item EMERALD = item("emerald", 0);
    public static final Item ELYTRA = item("elytra", 432);
    public static final Item SHIELD = item("shield", 336);
    public static final Item RED_DYE = dye(DyeColor.RED);
    public static final Item BLUE_DYE = dye(DyeColor.BLUE);
    public static final Item LIME_DYE = dye(DyeColor.LIME);

    private Items() {
    }

    private static Item dye(DyeColor color) {
        return new Item(new Item.Properties().component(net.minecraft.core.component.DataComponents.DYE, color).named(color.name().toLowerCase() + "_dye"));
    }

    /**
     * These items carry only a name and durability, while the game's armour, elytra and shield
     * also stack to one and come with their own behaviour.
     */
    private static Item item(String name, int durability) {
        return new Item(new Item.Properties().durability(durability).named(name));
    }
}
