/* Stand-in for the game's block render layers under their Mojang name; m_110466_ is the SRG name of translucent. */
package net.minecraft.client.renderer;

public record RenderType(String name) {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }

    public static RenderType m_110466_() {
        return translucent();
    }
}
