/*
 * Shared GUI colours in AARRGGBB form; the top byte is alpha, so ACCENT_DIM, PANEL and HEADER are
 * partly transparent.
 */
package org.teltelio.net.animatedshields.client.gui;

/** RGB + alpha (AARRGGBB) helpers for GuiGraphicsExtractor.fill(). */
public final class UiColors {
    public static final int ACCENT = 0xFFF07C91;
    public static final int ACCENT_HOVER = 0xFFFF9AAD;
    public static final int ACCENT_DARK = 0xFFC45A70;
    public static final int ACCENT_DIM = 0x66F07C91;

    public static final int TEXT = 0xFFFFFFFF;
    public static final int TEXT_SHADOW = 0xFF3A2028;
    public static final int PANEL = 0xCC1A1014;
    public static final int HEADER = 0xEE140C10;

    private UiColors() {
    }
}
