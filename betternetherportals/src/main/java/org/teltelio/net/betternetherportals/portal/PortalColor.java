/*
 * Pairs each dye with a portal colour and back, gives each colour the RGB its particles use, and
 * names it in lower case for block-state serialisation.
 */
package org.teltelio.net.betternetherportals.portal;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.DyeColor;

/** A portal's colour: NONE for the vanilla purple, or one of the sixteen dyes. */
public enum PortalColor implements StringRepresentable {
    NONE(null),
    WHITE(DyeColor.WHITE), ORANGE(DyeColor.ORANGE), MAGENTA(DyeColor.MAGENTA), LIGHT_BLUE(DyeColor.LIGHT_BLUE),
    YELLOW(DyeColor.YELLOW), LIME(DyeColor.LIME), PINK(DyeColor.PINK), GRAY(DyeColor.GRAY),
    LIGHT_GRAY(DyeColor.LIGHT_GRAY), CYAN(DyeColor.CYAN), PURPLE(DyeColor.PURPLE), BLUE(DyeColor.BLUE),
    BROWN(DyeColor.BROWN), GREEN(DyeColor.GREEN), RED(DyeColor.RED), BLACK(DyeColor.BLACK);

    /** The purple of vanilla portal particles at full brightness: 0.9, 0.3, 1.0. */
    private static final int VANILLA_PORTAL_RGB = 0xE54CFF;

    private final DyeColor dye;

    PortalColor(DyeColor dye) {
        this.dye = dye;
    }

    public static PortalColor fromDye(DyeColor dye) {
        for (PortalColor color : values()) {
            // Identity comparison is enough for enum constants. A null dye matches NONE, whose dye
            // is null, before any other constant is tried.
            if (color.dye == dye) return color;
        }
        return NONE;
    }

    /** 0xRRGGBB. */
    public int getRgb() {
        // The mask keeps only 0xRRGGBB and drops whatever the top byte of the dye's diffuse colour
        // holds. NONE has no dye and uses the vanilla purple.
        return dye == null ? VANILLA_PORTAL_RGB : dye.getTextureDiffuseColor() & 0xFFFFFF;
    }

    @Override
    public String getSerializedName() {
        // Locale.ROOT keeps LIGHT_BLUE as light_blue whatever the default locale is, so state
        // names stay stable.
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
