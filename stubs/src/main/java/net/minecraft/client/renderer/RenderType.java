/* Stand-in for the game's block render layers under their Mojang name; m_110457_ is the SRG name of cutoutMipped. */
package net.minecraft.client.renderer;

public record RenderType(String name) {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType cutoutMipped() {
        return CUTOUT_MIPPED;
    }

    public static RenderType m_110457_() {
        return cutoutMipped();
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }
}
